package app.core;

public abstract class Transformer2 {
    @NonNull2
    public abstract Node transform(@NonNull2 Node node);
}
