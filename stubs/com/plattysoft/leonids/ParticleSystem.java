/*
 * Small working replacement for the particle library, which no registry serves. Each particle is
 * an ImageView of the drawable over the activity's content, starting at the emitter view's centre
 * and moved by Android's own ValueAnimator: speed in px per ms at an angle in degrees (0 is right,
 * 90 is down), acceleration in px per ms squared, rotation in degrees per second; it is removed
 * after timeToLive ms.
 */
package com.plattysoft.leonids;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleSystem {
    private final Activity activity;
    private final ViewGroup parent;
    private final int maxParticles;
    private final int drawableId;
    private final long timeToLive;
    private final Random random = new Random();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<View> particles = new ArrayList<>();
    private float speedMin, speedMax, rotationSpeed, acceleration;
    private int angleMin = 0, angleMax = 360, accelerationAngle;
    private Runnable emitting;

    public ParticleSystem(Activity activity, int maxParticles, int drawableId, long timeToLive) {
        this.activity = activity;
        this.parent = activity.findViewById(android.R.id.content);
        this.maxParticles = maxParticles;
        this.drawableId = drawableId;
        this.timeToLive = timeToLive;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        return setSpeedModuleAndAngleRange(speedMin, speedMax, 0, 360);
    }

    public ParticleSystem setSpeedModuleAndAngleRange(float speedMin, float speedMax, int angleMin, int angleMax) {
        this.speedMin = speedMin;
        this.speedMax = speedMax;
        this.angleMin = angleMin;
        this.angleMax = angleMax;
        return this;
    }

    public ParticleSystem setRotationSpeed(float degreesPerSecond) {
        rotationSpeed = degreesPerSecond;
        return this;
    }

    public ParticleSystem setAcceleration(float acceleration, int angle) {
        this.acceleration = acceleration;
        accelerationAngle = angle;
        return this;
    }

    public void oneShot(View emitter, int count) {
        for (int i = 0; i < count; i++) {
            launch(emitter);
        }
    }

    /** Launches particlesPerSecond particles a second from the emitter until stopEmitting. */
    public void emit(final View emitter, int particlesPerSecond) {
        final long interval = 1000 / particlesPerSecond;
        emitting = new Runnable() {
            @Override
            public void run() {
                launch(emitter);
                handler.postDelayed(this, interval);
            }
        };
        emitting.run();
    }

    public void stopEmitting() {
        handler.removeCallbacks(emitting);
    }

    public void cancel() {
        stopEmitting();
        for (View particle : new ArrayList<>(particles)) {
            ((Animator) particle.getTag()).cancel();
        }
    }

    private void launch(View emitter) {
        if (particles.size() >= maxParticles) {
            return;
        }
        int[] from = new int[2];
        int[] origin = new int[2];
        emitter.getLocationInWindow(from);
        parent.getLocationInWindow(origin);
        // Each particle here is its own ImageView added to the activity's content view, which
        // PlayTest counts; the Leonids library instead draws a system's particles on one view of
        // its own, so that child count does not carry over to it.
        final ImageView particle = new ImageView(activity);
        particle.setImageResource(drawableId);
        particles.add(particle);
        parent.addView(particle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        particle.measure(0, 0);
        final float x0 = from[0] - origin[0] + (emitter.getWidth() - particle.getMeasuredWidth()) / 2f;
        final float y0 = from[1] - origin[1] + (emitter.getHeight() - particle.getMeasuredHeight()) / 2f;
        double angle = Math.toRadians(angleMin + random.nextFloat() * (angleMax - angleMin));
        float speed = speedMin + random.nextFloat() * (speedMax - speedMin);
        final double vx = speed * Math.cos(angle), vy = speed * Math.sin(angle);
        final double ax = acceleration * Math.cos(Math.toRadians(accelerationAngle));
        final double ay = acceleration * Math.sin(Math.toRadians(accelerationAngle));
        ValueAnimator move = ValueAnimator.ofFloat(0, timeToLive);
        move.setDuration(timeToLive);
        move.setInterpolator(new LinearInterpolator());
        move.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                particle.setX((float) (x0 + vx * t + ax * t * t / 2));
                particle.setY((float) (y0 + vy * t + ay * t * t / 2));
                particle.setRotation(rotationSpeed * t / 1000);
            }
        });
        move.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                remove(particle);
            }
        });
        particle.setTag(move);
        move.start();
    }

    private void remove(View particle) {
        particles.remove(particle);
        parent.removeView(particle);
    }
}
