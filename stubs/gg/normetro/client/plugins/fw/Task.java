// Stand-in for the client framework's Task: one step of a plug-in, run on each game tick.
package gg.normetro.client.plugins.fw;

public abstract class Task {
    private static final long TICK_MILLIS = 600;

    public abstract boolean run();

    public TaskDesc getDesc() {
        return getClass().getAnnotation(TaskDesc.class);
    }

    protected void sleep(int ticks) {
        if (ticks <= 0) {
            return;
        }
        try {
            Thread.sleep(TICK_MILLIS * ticks);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public String toString() {
        return getDesc().name();
    }
}
