/*
 * Defines analytics events: each event type implements EventInfo by supplying a category and a
 * label, and derives its event name and Firebase name through the shared EventNames helpers. Most
 * groups are enums whose constants carry labels, with a category shared across the enum that some
 * constants override. The rest are abstract classes with a private constructor, whose nested
 * objects and classes fix the label. Swipe events build their label from a page code, looked up by
 * index in a fixed list, plus a Side, and they define equality on those two values. ProductSelect
 * differs because its event name, and so its Firebase name, can differ from its label.
 */
package com.welvatec.elviepump.analytics.figma.event

import androidx.annotation.Keep
import app.analytics.productName
import app.analytics.productNameStride2
import app.analytics.solvaVoName
import com.welvatec.elviepump.data.domain.device.ProductType

/**
 * Implementers supply label and category. Every implementation in this file delegates firebaseName
 * to EventNames.firebaseNameOf, and all but ProductSelect take eventName from EventNames.labelOf.
 */
interface EventInfo {
    fun label(): String
    fun category(): String
    fun eventName(): String
    fun firebaseName(): String

    // Event name defaults to the label; Firebase name is "category_eventName" in lower case with spaces and dots as underscores.
    object EventNames {
        /**
         * Because nearly every group uses this as eventName, the event name and the label are
         * usually the same string.
         */
        fun labelOf(info: EventInfo) = info.label()
        /**
         * Builds from eventName, not label, so a custom event name carries into the result.
         * Home.OPEN_NAV gives "Home_Open Nav", then "home_open nav", then "home_open_nav".
         * LimaOnboarding.ExpressFinish gives "pump_onboard_4_15_express_finish". Two events whose
         * category and name differ only in case, spaces or dots map to the same string.
         */
        fun firebaseNameOf(info: EventInfo) = "${info.category()}_${info.eventName()}".lowercase()
            .replace(' ', '_').replace('.', '_')
    }

    @Keep
    abstract class Contact private constructor(private val label: String) : EventInfo {
        override fun label(): String {
            return label
        }

        override fun category(): String = "Contact"

        override fun firebaseName(): String = EventNames.firebaseNameOf(this)

        override fun eventName() = EventNames.labelOf(this)
    }

    @Keep
    enum class Home(private val label: String) : EventInfo {
        OPEN_NAV("Open Nav"),
        SELECT_SUPPORT("Select Support"),
        SELECT_READY_GUIDE("Select Ready Guide"),
        SELECT_EXPRESS_GUIDE("Select Express Guide"),
        SELECT_APP_GUIDE("Select App Guide"),
        SELECT_FIT_GUIDE("Select Fit Guide"),
        SELECT_APP_SUPPORT("Select App Support"),
        SELECT_START_SUPPORT("Select Start Support"),
        SELECT_CONNECT_SUPP("Select Connect Supp"),
        SELECT_CHARGE_SUPP("Select Charge Supp"),
        SELECT_ASSEMBLE_SUPP("Select Assemble Supp"),
        SELECT_WEAR_SUPP("Select Wear Supp"),
        SELECT_CLEAN_SUPP("Select Clean Supp"),
        SELECT_SHIELD_SUPP("Select Shield Supp"),
        SELECT_ALIGN_SUPP("Select Align Supp"),
        SELECT_BRA_SUPP("Select Bra Supp"),
        SELECT_SIDES_SUPP("Select Sides Supp"),
        SWIPE_LEFT_GUIDES("Swipe Left Guides"),
        SWIPE_RIGHT_GUIDES("Swipe Right Guides"),
        START_PUMPING_UPPER("Start Pump Upper"),
        START_PUMPING_LOWER("Start Pump Lower"),
        CONNECT_UPPER("Connect Upper"),
        CONNECT_LOWER("Connect Lower"),
        ;

        override fun label(): String = label

        override fun category() = "Home"

        override fun firebaseName(): String = EventNames.firebaseNameOf(this)

        override fun eventName() = EventNames.labelOf(this)
    }

    @Keep
    object AccountEvents {
        @Keep
        enum class Enter : EventInfo {
            ENTER_PROFILE {
                override fun label(): String = "Profile"
            },

            ENTER_LANGUAGE {
                override fun label(): String = "Language"
            },

            ENTER_UNIT {
                override fun label(): String = "Unit"
            },

            ENTER_PERSONALIZE {
                override fun label(): String = "Personalize"
            },

            ENTER_PREFERENCES {
                override fun label(): String = "Preferences"
            },

            ENTER_PUMP_INFO {
                override fun label(): String = "Pump Info"
            },

            ;

            /**
             * ENTER_PUMP_INFO maps to "enter_pump_info"; the space inside the label becomes an
             * underscore.
             */
            override fun category() = "Enter"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }


        @Keep
        enum class Account : EventInfo {
            ACCOUNT_UPDATE {
                override fun label(): String = "Update"
            },

            ACCOUNT_SHOW_PRIVACY {
                override fun label(): String = "Show Privacy"
            },

            ACCOUNT_SHOW_TERMS {
                override fun label(): String = "Show Terms"
            },

            ACCOUNT_SIGN_OUT {
                override fun label(): String = "Sign Out"
            },

            ACCOUNT_SIGN_OUT_CONFIRM {
                override fun label(): String = "Sign Out Confirm"
            },

            ACCOUNT_SIGN_OUT_DENY {
                override fun label(): String = "Sign Out Deny"
            },
            ;

            override fun category() = "Account"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }

        @Keep
        enum class Go : EventInfo {
            GO_TO_YOUR_DEVICE {
                override fun label(): String = "To Your Device"
            },
            ;

            /**
             * GO_TO_YOUR_DEVICE maps to "go_to_your_device".
             */
            override fun category() = "Go"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }

        @Keep
        enum class Pick : EventInfo {
            PICK_LANGUAGE {
                override fun label(): String = "Language"
            },

            PICK_UNIT {
                override fun label(): String = "Unit"
            },
            ;

            override fun category() = "Pick"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }

        @Keep
        enum class Quit : EventInfo {
            QUIT_YOUR_DEVICE_DETAILS {
                override fun label(): String = "Your Device Details"
            },

            QUIT_PROFILE {
                override fun label(): String = "Profile"
            },

            QUIT_LANGUAGE {
                override fun label(): String = "Language"
            },

            QUIT_UNIT {
                override fun label(): String = "Unit"
            },

            QUIT_PERSONALIZE {
                override fun label(): String = "Personalize"
            },

            QUIT_PUMP_INFO {
                override fun label(): String = "Pump Info"
            },

            QUIT_PREFERENCES {
                override fun label(): String = "Preferences"
            },
            ;

            override fun category() = "Quit"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }

        /**
         * There is no category at enum level, so each constant must supply one, or the enum fails
         * to compile. RESET_CONFIGURATION maps to "reset_configuration" and UPDATE_CONFIGURATION
         * to "update_configuration".
         */
        @Keep
        enum class PumpInfo : EventInfo {
            RESET_CONFIGURATION {
                override fun category(): String = "reset"
                override fun label(): String = "configuration"
            },

            UPDATE_CONFIGURATION {
                override fun category(): String = "update"
                override fun label(): String = "configuration"
            },
            ;

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)
            override fun eventName() = EventNames.labelOf(this)
        }

        @Keep
        enum class Change : EventInfo {
            STIMULATION_PERSONALIZE {
                override fun label(): String = "stimulation personalize"
            },

            EXPRESSION_PERSONALIZE {
                override fun label(): String = "expression personalize"
            },

            LIGHT_PERSONALIZE {
                override fun label(): String = "light personalize"
            },
            ;

            /**
             * The labels are already lower case, so STIMULATION_PERSONALIZE maps to
             * "change_stimulation_personalize".
             */
            override fun category() = "change"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }

        @Keep
        enum class Save : EventInfo {
            SAVE_PERSONALIZE_SETTINGS {
                override fun label() = "Personalize Settings"
            },
            ;

            override fun category() = "Save"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }

        /**
         * Each constant supplies its own category. UPDATE_SUCCESS_OK and UPDATE_FAIL share a label
         * but map to "successful_save_personalize" and "fail_save_personalize".
         * UPDATE_FAIL_TRY_AGAIN maps to "personalize_not_updated_try_again".
         */
        @Keep
        enum class PersonalizeAlert : EventInfo {
            UPDATE_SUCCESS_OK {
                override fun category() = "successful"

                override fun label(): String = "save personalize"
            },

            UPDATE_FAIL {
                override fun category() = "fail"

                override fun label(): String = "save personalize"
            },

            UPDATE_FAIL_TRY_AGAIN {
                override fun category() = "personalize"

                override fun label(): String = "not updated try again"
            },

            UPDATE_FAIL_CANCEL {
                override fun category() = "personalize"

                override fun label(): String = "not updated cancel"
            },
            ;

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }

        @Keep
        enum class DeviceInfo : EventInfo {
            CONNECT_NEW_PUMP {
                override fun label(): String = "connect new pump"
            },

            FORGET_PUMP {
                override fun label(): String = "details disconnect"
            },
            FORGET_PUMP_DENY {
                override fun label(): String = "details disconnect deny"
            },
            FORGET_PUMP_CONFIRM {
                override fun label(): String = "details disconnect confirm"
            },
            ;
            /**
             * The space in the category becomes an underscore, so FORGET_PUMP_CONFIRM maps to
             * "device_info_details_disconnect_confirm".
             */
            override fun category() = "Device Info"

            override fun firebaseName(): String = EventNames.firebaseNameOf(this)

            override fun eventName() = EventNames.labelOf(this)
        }
    }

    @Keep
    abstract class LimaOnboarding private constructor(private val label: String) : EventInfo {
        override fun label(): String = label

        override fun category(): String = "Pump Onboard"

        override fun firebaseName(): String = EventNames.firebaseNameOf(this)

        override fun eventName() = EventNames.labelOf(this)

        object ExpressCustomerCare : LimaOnboarding("Express Customer Care")

        object ExpressFinish : LimaOnboarding("4.15 Express Finish")

        object ExpressOk : LimaOnboarding("4.0 Express OK")

        object FitCustomerCare : LimaOnboarding("Fit Customer Care")

        object FitOk : LimaOnboarding("2.0 Fit OK")

        object FitContinue : LimaOnboarding("2.9 Fit Continue")

        object FitRestart : LimaOnboarding("Fit Restart")

        object ReadyCustomerCare : LimaOnboarding("Ready Customer Care")

        object ReadyOk : LimaOnboarding("3.0 Ready OK")

        object ReadyContinue : LimaOnboarding("3.14 Ready Continue")

        object ReadyRestart : LimaOnboarding("Ready Restart")

        object ExpressRestart : LimaOnboarding("Express Restart")

        /**
         * The label is the page, then "Ready", then the Side label. ReadySwipe(9, Side.LEFT) reads
         * pages[9] = "3.10A" and gives "3.10A Ready Swipe Left", with the Firebase name
         * "pump_onboard_3_10a_ready_swipe_left".
         */
        class ReadySwipe(private val page: String, private val side: Side) :
            LimaOnboarding("$page Ready ${side.label}") {

            companion object {
                /**
                 * The list has 14 entries, so valid indexes run from 0 to 13. Because of the A/B
                 * split, index 9 is "3.10A", index 10 is "3.10B" and index 11 is "3.11".
                 */
                private val pages = listOf(
                    "3.1",
                    "3.2",
                    "3.3",
                    "3.4",
                    "3.5",
                    "3.6",
                    "3.7",
                    "3.8",
                    "3.9",
                    "3.10A",
                    "3.10B",
                    "3.11",
                    "3.12",
                    "3.13"
                )
            }

            // An index outside the page list gives the page "null".
            constructor(index: Int, side: Side) : this(pages.getOrNull(index).toString(), side)

            // Compares page and side instead of identity, so ReadySwipe(0, Side.RIGHT) equals
            // ReadySwipe("3.1", Side.RIGHT). A FitSwipe or ExpressSwipe never equals a ReadySwipe.
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReadySwipe) return false
                return page == other.page && side == other.side
            }

            // Combines the same two fields that equals compares, as the page hash times 31 plus
            // the side hash. Change both methods together.
            override fun hashCode(): Int = page.hashCode() * 31 + side.hashCode()

            // Used for debug text only; the analytics strings come from label() and category().
            override fun toString(): String = "READY_SWIPE(page=$page, side=$side)"
        }

        /**
         * FitSwipe(1, Side.RIGHT) reads "2.1B" and gives "2.1B Fit Swipe Right", which maps to
         * "pump_onboard_2_1b_fit_swipe_right".
         */
        class FitSwipe(private val page: String, private val side: Side) :
            LimaOnboarding("$page Fit ${side.label}") {

            companion object {
                private val pages = listOf("2.1A", "2.1B", "2.2", "2.3", "2.4", "2.5", "2.6", "2.7", "2.8")
            }

            /**
             * The Fit list has 9 entries. Index 9, or any negative index, gives page "null", so
             * with Side.LEFT the label becomes "null Fit Swipe Left".
             */
            constructor(index: Int, side: Side) : this(pages.getOrNull(index).toString(), side)

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FitSwipe) return false
                return page == other.page && side == other.side
            }

            override fun hashCode(): Int = page.hashCode() * 31 + side.hashCode()

            override fun toString(): String = "FIT_SWIPE(page=$page, side=$side)"
        }

        /**
         * Index i reads page "4.(i+1)" across 14 entries. ExpressSwipe(13, Side.LEFT) gives "4.14
         * Express Swipe Left".
         */
        class ExpressSwipe(private val page: String, private val side: Side) :
            LimaOnboarding("$page Express ${side.label}") {

            companion object {
                private val pages = listOf(
                    "4.1",
                    "4.2",
                    "4.3",
                    "4.4",
                    "4.5",
                    "4.6",
                    "4.7",
                    "4.8",
                    "4.9",
                    "4.10",
                    "4.11",
                    "4.12",
                    "4.13",
                    "4.14"
                )
            }

            constructor(index: Int, side: Side) : this(pages.getOrNull(index).toString(), side)

            /**
             * Equality uses page and side, in the same way as ReadySwipe.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ExpressSwipe) return false
                return page == other.page && side == other.side
            }

            override fun hashCode(): Int = page.hashCode() * 31 + side.hashCode()

            override fun toString(): String = "EXPRESSING_SWIPE(page=$page, side=$side)"
        }
    }

    /**
     * Each label already includes "Swipe", so a swipe label reads like "3.2 Ready Swipe Right".
     */
    enum class Side(val label: String) {
        LEFT("Swipe Left"),
        RIGHT("Swipe Right")
    }

    @Keep
    enum class Connection : EventInfo {
        CONNECT_FAIL_TRY_AGAIN {
            override fun label() = "Fail Try Again"
        },
        CONNECT_FAIL_QUIT {
            override fun label() = "Fail Quit"
        },
        NO_PUMPS_FOUND_TRY_AGAIN {
            override fun label() = "Not Found Try Again"
        },
        NO_PUMPS_FOUND_QUIT {
            override fun label() = "Not Found Quit"
        },
        CONNECT_TWO_PUMPS_TRY_AGAIN {
            override fun label() = "Two Pumps Try Again"
        },
        CONNECT_TWO_PUMPS_QUIT {
            override fun label() = "Two Pumps Quit"
        },
        CONNECT_STRIDE_FINISH {
            // The label has no space after "Success", so it maps to
            // "product_connect_successstride_finish".
            override fun label() = "SuccessStride Finish"
        },

        CONNECTION_PRODUCT_STRIDE {
            override fun category() = "Connection Product"
            override fun label() = "Select Stride"
        },

        CONNECTION_PRODUCT_STRIDE_PLUS {
            override fun category() = "Connection Product"
            // Lower-casing gives "connection_product_select_stride_plus".
            override fun label() = "Select Stride plus"
        },

        CONNECTION_PRODUCT_STRIDE_SINGLE {
            override fun category() = "Connection Product"
            override fun label() = "Select Stride single"
        },

        CONNECTION_PRODUCT_LEVO_DOUBLE {
            override fun category() = "Connection Product"
            override fun label() = "Select Stride 2 Double"
        },

        CONNECTION_PRODUCT_CONTINUE {
            override fun category() = "Connection Product"
            override fun label() = "Select Continue"
        },

        ;

        override fun category() = "Product Connect"

        override fun firebaseName(): String = EventNames.firebaseNameOf(this)

        override fun eventName() = EventNames.labelOf(this)
    }

    @Keep
    enum class Navigation : EventInfo {
        OPEN_NAV {
            override fun label(): String = "Open Nav"
        },
        SELECT_SUPPORT {
            override fun label(): String = "Select Support"
        },
        ;
        override fun category() = "Navigation"

        override fun firebaseName(): String = EventNames.firebaseNameOf(this)

        override fun eventName() = EventNames.labelOf(this)
    }

    @Keep
    abstract class ProductSelect private constructor(private val label: String, private val customEventName: String? = null) : EventInfo {
        override fun label(): String = label

        override fun category(): String = "Product Select"

        override fun firebaseName(): String = EventNames.firebaseNameOf(this)

        override fun eventName(): String = customEventName ?: label

        object CommitSelection : ProductSelect("Commit selection")

        /**
         * The label uses productNameStride2() and the event name uses productName(). Only the
         * productName() form reaches firebaseName.
         */
        class SelectProduct(private val productType: ProductType) :
            ProductSelect(
                label = "Select ${productType.productNameStride2()}",
                customEventName = "Select ${productType.productName()}",
            ) {

            /**
             * Equality depends only on productType, and both strings are derived from it, so equal
             * instances report the same label and names.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is SelectProduct) return false
                return productType == other.productType
            }

            override fun hashCode(): Int = productType.hashCode()

            override fun toString(): String = "SELECT(productType=$productType)"
        }

        /**
         * No custom name is passed, so both names come from this label: the solvaVoName() of the
         * product type's solvaVo followed by " Wake OK".
         */
        class WakeOk(private val productType: ProductType) :
            ProductSelect(label = "${productType.solvaVo.solvaVoName()} Wake OK") {

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is WakeOk) return false
                return productType == other.productType
            }

            override fun hashCode(): Int = productType.hashCode()

            override fun toString(): String = "WAKE_OK(productType=$productType)"
        }
    }

    @Keep
    abstract class PumaOnboarding private constructor(private val label: String) : EventInfo {
        override fun label(): String = label

        override fun category(): String = "Pump Onboard"

        override fun firebaseName(): String = EventNames.firebaseNameOf(this)

        override fun eventName() = EventNames.labelOf(this)

        object ExpressCustomerCare : PumaOnboarding("Express Customer Care")

        object ExpressFinish : PumaOnboarding("4.12 Express Finish")

        object ExpressOk : PumaOnboarding("4.0A Express OK")

        object FitCustomerCare : PumaOnboarding("Fit Customer Care")

        object FitOk : PumaOnboarding("2.0 Fit OK")

        object FitContinue : PumaOnboarding("2.9 Fit Continue")

        object FitRestart : PumaOnboarding("Fit Restart")

        object ReadyCustomerCare : PumaOnboarding("Ready Customer Care")

        object ReadyOk : PumaOnboarding("3.0 Ready OK")

        object ReadyContinue : PumaOnboarding("3.14 Ready Continue")

        object ReadyRestart : PumaOnboarding("Ready Restart")

        object ExpressRestart : PumaOnboarding("Express Restart")

        /**
         * These reuse Home labels under "Pump Onboard". SelectAssembleSupport maps to
         * "pump_onboard_select_assemble_supp", not "home_select_assemble_supp".
         */
        object SelectAssembleSupport : PumaOnboarding("Select Assemble Supp")

        object SelectAlignSupport : PumaOnboarding("Select Align Supp")

        object SelectCleanSupport : PumaOnboarding("Select Clean Supp")

        class ReadySwipe(
            private val page: String,
            private val side: Side,
        ) : PumaOnboarding("$page Ready ${side.label}") {

            companion object {
                /**
                 * The list has 10 entries with no A/B split, so index 9 is "3.10", while index 9
                 * in the LimaOnboarding list is "3.10A". Valid indexes run from 0 to 9.
                 */
                private val pages = listOf(
                    "3.1",
                    "3.2",
                    "3.3",
                    "3.4",
                    "3.5",
                    "3.6",
                    "3.7",
                    "3.8",
                    "3.9",
                    "3.10",
                )
            }

            // An index outside 0 to 9 gives page "null".
            constructor(index: Int, side: Side) : this(pages.getOrNull(index).toString(), side)

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ReadySwipe) return false
                return page == other.page && side == other.side
            }

            override fun hashCode(): Int = page.hashCode() * 31 + side.hashCode()

            override fun toString(): String = "READY_SWIPE(page=$page, side=$side)"
        }

        class FitSwipe(
            private val page: String,
            private val side: Side,
        ): PumaOnboarding("$page Fit ${side.label}") {

            companion object {
                /**
                 * This list matches the LimaOnboarding Fit pages, so equal index and side give
                 * identical labels in both groups. The instances still never compare equal,
                 * because each equals requires its own class.
                 */
                private val pages = listOf("2.1A", "2.1B", "2.2", "2.3", "2.4", "2.5", "2.6", "2.7", "2.8")
            }

            constructor(index: Int, side: Side) : this(pages.getOrNull(index).toString(), side)

            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is FitSwipe) return false
                return page == other.page && side == other.side
            }

            override fun hashCode(): Int = page.hashCode() * 31 + side.hashCode()

            override fun toString(): String = "FIT_SWIPE(page=$page, side=$side)"
        }

        class ExpressSwipe(
            private val page: String,
            private val side: Side,
        ) : PumaOnboarding("$page Express ${side.label}") {
            companion object {
                /**
                 * The list starts at "4.0B", so index 0 gives "4.0B" and any index i from 1 to 11
                 * gives "4.i". ExpressSwipe(0, Side.LEFT) maps to
                 * "pump_onboard_4_0b_express_swipe_left".
                 */
                private val pages = listOf(
                    "4.0B",
                    "4.1",
                    "4.2",
                    "4.3",
                    "4.4",
                    "4.5",
                    "4.6",
                    "4.7",
                    "4.8",
                    "4.9",
                    "4.10",
                    "4.11",
                )
            }

            constructor(index: Int, side: Side) : this(pages.getOrNull(index).toString(), side)

            /**
             * Equality and hashing use page and side, in the same way as the other swipe classes.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is ExpressSwipe) return false
                return page == other.page && side == other.side
            }

            override fun hashCode(): Int = page.hashCode() * 31 + side.hashCode()

            override fun toString(): String = "EXPRESSING_SWIPE(page=$page, side=$side)"
        }
    }
}
