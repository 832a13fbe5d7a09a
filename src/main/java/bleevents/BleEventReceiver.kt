package bleevents

/**
 * Named by AppComponent.injectBleEvent, which fills it from the component; nothing else in the app
 * uses it, and it has no injected members.
 */
class BleEventReceiver
