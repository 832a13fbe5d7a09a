/*
 * Builds size modes, each wrapping a function that turns a BluetoothWaiter into a ConstraintLayout
 * Dimension. spread gives a suggested spread dimension, wrap gives a fixed wrap-content marker,
 * and fixed gives a fixed size from the BluetoothWaiter's convertDimension. All three factories
 * pass their function to LambdaSizeMode, and only spread is typed as SpreadSizeMode.
 */
package ui.layout

import androidx.compose.ui.unit.Dp
import androidx.constraintlayout.core.state.Dimension

interface SizeMode {

    interface SpreadSizeMode : SizeMode

    companion object SizeModeFactory {

        fun spread(): SpreadSizeMode {
            return LambdaSizeMode(SpreadSizeLambda)
        }

        fun wrap(): SizeMode {
            return LambdaSizeMode(WrapSizeLambda)
        }

        fun fixed(value: Dp): SizeMode {
            return LambdaSizeMode(FixedSizeLambda(value))
        }

        internal object SpreadSizeLambda : (BluetoothWaiter) -> Dimension {
            override fun invoke(it: BluetoothWaiter): Dimension {
                return Dimension.Suggested(Dimension.SPREAD_DIMENSION)
            }
        }

        /**
         * The Dp is stored until invoke, so the conversion uses whichever BluetoothWaiter is
         * passed at that time.
         */
        internal class FixedSizeLambda constructor(val value: Dp) : (BluetoothWaiter) -> Dimension {
            override fun invoke(state: BluetoothWaiter): Dimension {
                return Dimension.Fixed(state.convertDimension(value))
            }
        }

        internal object WrapSizeLambda : (BluetoothWaiter) -> Dimension {
            override fun invoke(it: BluetoothWaiter): Dimension {
                return Dimension.Fixed(Dimension.WRAP_DIMENSION)
            }
        }
    }
}
