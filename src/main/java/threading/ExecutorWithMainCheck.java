package threading;

import java.util.concurrent.Executor;

/**
 * Executor que verifica si está en el hilo principal.
 */
public interface ExecutorWithMainCheck extends Executor {
    /**
     * Every implementer must supply this; the interface gives no default.
     */
    boolean isOnMainThread();
}
