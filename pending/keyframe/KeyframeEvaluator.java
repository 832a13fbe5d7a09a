package keyframe;

import animation.BaseAnimation;

/**
 * Computes a value from the start and end frames, the start and end values and the keyframe progress.
 */
public class KeyframeEvaluator<T> {
  private final KeyframeValues<T> keyframeValues = new KeyframeValues<>();
  private BaseAnimation<?, ?> animation;
  protected T value = null;

  /**
   * Final, so subclasses change the result only by overriding computeValue, which receives what
   * set returns for these arguments.
   */
  public final T getValue(
      float startFrame,
      float endFrame, T startValue, T endValue,
      float linearKeyframeProgress,
      float interpolatedKeyframeProgressX,
      float interpolatedKeyframeProgressY) {
    KeyframeValues<T> keyframeValues = this.keyframeValues.set(
        startFrame,
        endFrame,
        startValue,
        endValue,
        linearKeyframeProgress,
        interpolatedKeyframeProgressX,
        interpolatedKeyframeProgressY);
    return computeValue(keyframeValues);
  }

  public final void setAnimation(BaseAnimation<?, ?> animation) {
    this.animation = animation;
  }

  /**
   * Subclasses must override this; the base version never returns a value.
   */
  public T computeValue(KeyframeValues<T> keyframeValues) {
    // No value is computed here; calling this throws a NullPointerException.
    throw null;
  }
}
