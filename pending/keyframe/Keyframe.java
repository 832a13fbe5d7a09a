/*
 * Describes one segment of an animated property: a start and end value, the frames they sit at,
 * and up to three optional interpolators. Frames are turned into progress fractions of the owning
 * composition on first request and cached in fields that start out holding sentinel values. Float
 * and Integer values are likewise unboxed once into primitive caches. A keyframe built without a
 * composition spans the whole 0 to 1 range, and containsProgress tests membership against these
 * cached bounds.
 */
package keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import androidx.annotation.Nullable;

import composition.Composition;

/**
 * Keyframe class containing an arbitrary start value and end value and the
 * start frame and end frame.
 */
public class Keyframe<T> {
  /**
   * Null only for keyframes built from bare values. The progress getters check it first and return
   * fixed bounds of 0 and 1 instead of dividing by composition frames.
   */
  private final Composition composition;
  public final T startValue;
  public T endValue;

  // -3.9876458E06F and 784923401 mark float and int values that have not been read yet.

  //// Float animations
  // This is set if startValue and endValue are Float
  private float startFloatValue;
  // This is set if startValue and endValue are Float
  private float endFloatValue;

  //// Int animations
  private int startIntValue;
  private int endIntValue;

  // The progress in the animation (between 0 and 1) that this keyframe begins at.
  private float startProgress;
  // The progress in the animation (between 0 and 1) that this keyframe ends at.
  private float endProgress;

  // The frame that this keyframe begins at.
  public final float startFrame;
  // The frame for the end of this keyframe.
  public @Nullable Float endFrame;
  public final @Nullable Interpolator startInterpolator;
  public final @Nullable Interpolator endInterpolator;
  public final @Nullable Interpolator pathInterpolator;

  /**
   * Every constructor leaves these null; nothing in this class assigns them afterwards.
   */
  public PointF pathStartPoint;
  public PointF pathEndPoint;

  /**
   * Keeps the single interpolator as startInterpolator and leaves the end and path interpolators
   * null, so isStatic is false only when that interpolator is non-null.
   */
  public Keyframe(Composition composition, T startValue, T endValue,
                  Interpolator interpolator, float startFrame, @Nullable Float endFrame) {
    startFloatValue = -3.9876458E06F;
    endFloatValue = -3.9876458E06F;

    startIntValue = 784923401;
    endIntValue = 784923401;

    startProgress = Float.MIN_VALUE;
    endProgress = Float.MIN_VALUE;
    pathStartPoint = null;
    pathEndPoint = null;

    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = interpolator;
    this.endInterpolator = null;
    this.pathInterpolator = null;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  protected Keyframe(Composition composition, T startValue, T endValue,
           Interpolator startInterpolator,
           Interpolator endInterpolator,
           Interpolator pathInterpolator, float startFrame, @Nullable Float endFrame) {
    startFloatValue = -3.9876458E06F;
    endFloatValue = -3.9876458E06F;

    startIntValue = 784923401;
    endIntValue = 784923401;

    startProgress = Float.MIN_VALUE;
    endProgress = Float.MIN_VALUE;
    pathStartPoint = null;
    pathEndPoint = null;
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = startInterpolator;
    this.endInterpolator = endInterpolator;
    this.pathInterpolator = pathInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }

  /**
   * Leaves startInterpolator null, so toString, which prints only startInterpolator, shows null
   * for keyframes made here.
   */
  public Keyframe(Composition composition, T startValue, T endValue,
                  Interpolator endInterpolator, Interpolator pathInterpolator,
                  float startFrame, @Nullable Float endFrame) {
    startFloatValue = -3.9876458E06F;
    endFloatValue = -3.9876458E06F;

    startIntValue = 784923401;
    endIntValue = 784923401;

    startProgress = Float.MIN_VALUE;
    endProgress = Float.MIN_VALUE;
    pathStartPoint = null;
    pathEndPoint = null;
    this.composition = composition;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = null;
    this.endInterpolator = endInterpolator;
    this.pathInterpolator = pathInterpolator;
    this.startFrame = startFrame;
    this.endFrame = endFrame;
  }


  /**
   * Builds a constant keyframe: both values are the same object and there is no composition or
   * interpolator, so it reports progress 0 to 1 and isStatic returns true.
   */
  public Keyframe(T value) {
    startFloatValue = -3.9876458E06F;
    endFloatValue = -3.9876458E06F;

    startIntValue = 784923401;
    endIntValue = 784923401;

    startProgress = Float.MIN_VALUE;
    endProgress = Float.MIN_VALUE;
    pathStartPoint = null;
    pathEndPoint = null;
    this.composition = null;
    this.startValue = value;
    this.endValue = value;
    this.startInterpolator = null;
    this.endInterpolator = null;
    this.pathInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  private Keyframe(T startValue, T endValue) {
    startFloatValue = -3.9876458E06F;
    endFloatValue = -3.9876458E06F;

    startIntValue = 784923401;
    endIntValue = 784923401;

    startProgress = Float.MIN_VALUE;
    endProgress = Float.MIN_VALUE;
    pathStartPoint = null;
    pathEndPoint = null;
    this.composition = null;
    this.startValue = startValue;
    this.endValue = endValue;
    this.startInterpolator = null;
    this.endInterpolator = null;
    this.pathInterpolator = null;
    this.startFrame = Float.MIN_VALUE;
    this.endFrame = Float.MAX_VALUE;
  }

  /**
   * Ignores this instance's fields. The result has no composition or interpolators, so its
   * progress range is 0 to 1 whatever frames the receiver uses.
   */
  public Keyframe<T> create(T startValue, T endValue) {
    return new Keyframe<>(startValue, endValue);
  }

  /**
   * The range is half open: a keyframe covering 0.2 to 0.45 returns false for
   * containsProgress(0.45f), leaving that point to the next keyframe.
   */
  public boolean containsProgress(float progress) {
    return progress >= getStartProgress() && progress < getEndProgress();
  }

  public float getEndProgress() {
    if (composition == null) {
      return 1f; // Case for Keyframe(T value);
    }
    if (endProgress == Float.MIN_VALUE) {
      if (endFrame == null) {
        endProgress = 1f;
      } else {
        // With composition start 10 and duration 100, frames 30 to 55 give 0.2 + (55 - 30) / 100 =
        // 0.45. A zero duration makes the float division yield infinity or NaN rather than throw.
        endProgress = getStartProgress() + ((endFrame - startFrame) / composition.getDurationFrames());
      }
    }
    return endProgress;
  }

  public float getEndFloatValue() {
    if (endFloatValue == -3.9876458E06F) {
      // The cast throws ClassCastException when endValue is not a Float and NullPointerException
      // when it is null. A real value equal to the sentinel is simply re-read on each call.
      endFloatValue = (Float) endValue;
    }
    return endFloatValue;
  }

  public int getEndIntValue() {
    if (endIntValue == 784923401) {
      endIntValue = (Integer) endValue;
    }
    return endIntValue;
  }

  public float getStartProgress() {
    if (composition == null) {
      return 0f; // Case for Keyframe(T value);
    }
    if (startProgress == Float.MIN_VALUE) {
      // Measured from the composition's start frame, not frame zero: frame 30 in a composition
      // starting at 10 with 100 frames gives (30 - 10) / 100 = 0.2.
      startProgress = (startFrame - composition.getStartFrame()) / composition.getDurationFrames();
    }
    return startProgress;
  }

  public float getStartFloatValue() {
    if (startFloatValue == -3.9876458E06F) {
      startFloatValue = (Float) startValue;
    }
    return startFloatValue;
  }

  public int getStartIntValue() {
    if (startIntValue == 784923401) {
      startIntValue = (Integer) startValue;
    }
    return startIntValue;
  }

  /**
   * True only when all three interpolators are null. This holds for Keyframe(T), the private pair
   * constructor and create.
   */
  public boolean isStatic() {
    return startInterpolator == null
        && endInterpolator == null
        && pathInterpolator == null;
  }

  @Override
  public String toString() {
    return "Keyframe{" + "startValue=" + startValue
        + ", endValue=" + endValue
        + ", startFrame=" + startFrame
        + ", endFrame=" + endFrame
        + ", interpolator=" + startInterpolator
        + '}';
  }
}
