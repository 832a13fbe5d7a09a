package sessionevents

/**
 * Named by AppComponent.injectSessionEvent, which fills it from the component; nothing else in the
 * app uses it, and it has no injected members.
 */
class SessionEventListener
