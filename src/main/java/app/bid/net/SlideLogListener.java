package app.bid.net;

public final class SlideLogListener implements m.a.a.i.b {
    public static final SlideLogListener INSTANCE = new SlideLogListener();

    public SlideLogListener() {
    }

    @Override
    public final void a(int i) {
        String.valueOf(i);
    }
}
