package hydra.tasks;

public enum HydraState {
    WAITING,
    MOVING,
    DONE
}
