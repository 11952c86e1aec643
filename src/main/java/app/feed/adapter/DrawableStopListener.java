package app.feed.adapter;

public final class DrawableStopListener implements p0.d.a.q.e {

    public final h0.b0.a.d_2 drawable;

    public DrawableStopListener(h0.b0.a.d_2 progressDrawable) {
        this.drawable = progressDrawable;
    }

    /**
     * On failure the progress drawable is not stopped. False is returned here just as on success.
     */
    @Override
    public boolean a(p0.d.a.m.u.r exception, Object model, p0.d.a.q.j.h target, boolean isFirstResource) {
        return false;
    }

    // Stops the progress animation once the image is ready.
    @Override
    public boolean b(Object resource, Object model, p0.d.a.q.j.h target, p0.d.a.m.a dataSource,
            boolean isFirstResource) {
        this.drawable.stop();
        return false;
    }
}
