package app.chat.adapter;

import app.jawab.chat.database.chat.ChatDao;

/**
 * Player listener for a sent audio row. Every callback except y passes straight to the matching
 * static in p0.k.b.c.l0, with this listener as the first argument.
 */
public final class ReadyPositionListener implements p0.k.b.c.m0_2.a {
    public final MessageViewHolder.AudioSentHolder host;

    @Override // p0.k.b.c.m0_2.a
    public void h(boolean value) {
        p0.k.b.c.l0.a(this, value);
    }

    @Override // p0.k.b.c.m0_2.a
    public void T(p0.k.b.c.j0 value) {
        p0.k.b.c.l0.b(this, value);
    }

    @Override // p0.k.b.c.m0_2.a
    public void p(p0.k.b.c.w value) {
        p0.k.b.c.l0.c(this, value);
    }

    @Override // p0.k.b.c.m0_2.a
    public void I(int value) {
        p0.k.b.c.l0.f(this, value);
    }

    @Override // p0.k.b.c.m0_2.a
    public void j(int value) {
        p0.k.b.c.l0.e(this, value);
    }

    @Override // p0.k.b.c.m0_2.a
    public void b() {
        p0.k.b.c.l0.g(this);
    }

    @Override // p0.k.b.c.m0_2.a
    public void r(boolean value) {
        p0.k.b.c.l0.h(this, value);
    }

    public ReadyPositionListener(MessageViewHolder.AudioSentHolder audioSentHolder) {
        this.host = audioSentHolder;
    }

    @Override // p0.k.b.c.m0_2.a
    public void H(p0.k.b.c.u0_2 source, Object data, int code) {
        p0.k.b.c.l0.i(this, source, data, code);
    }

    @Override // p0.k.b.c.m0_2.a
    public void S(p0.k.b.c.d1.d0 groups, p0.k.b.c.f1.j selections) {
        p0.k.b.c.l0.j(this, groups, selections);
    }

    @Override // p0.k.b.c.m0_2.a
    public void y(boolean playing, int state) {
        // Fires only when playing is true and state is 3, and the host has a current message with
        // a non-null positionAdapter. That position goes to playAudio as an int, so a fractional
        // Number is truncated.
        Number positionAdapter;
        ChatDao.MessageMinimal messageMinimal;
        if (playing && state == 3 && (messageMinimal = this.host.currentMessage) != null && (positionAdapter = messageMinimal.getPositionAdapter()) != null) {
            this.host.playAudio.invoke(Integer.valueOf(positionAdapter.intValue()));
        }
    }
}
