package rotary

import node.ModifierNode

/** Interface that handles rotary scroll events. */
interface RotaryScrollHandler : ModifierNode {

  /**
   * Handles the preview of a rotary scroll event.
   *
   * @param previewEvent the delivered rotary event.
   */
  fun onRotaryScrollEventPreview(previewEvent: RotaryScrollEvent): Boolean

  /**
   * Handles a rotary scroll event.
   *
   * @param event the delivered rotary event.
   */
  fun onRotaryScrollEvent(event: RotaryScrollEvent): Boolean
}
