package app.chat.adapter;

import app.jawab.chat.database.chat.ChatDao;

/**
 * Player listener for a received audio row. It mirrors ReadyPositionListener, and every callback
 * except y passes to the matching static in p0.k.b.c.l0.
 */
public final class ReadyPositionListener2 implements p0.k.b.c.m0_2.a {
    public final MessageViewHolder.AudioReceivedHolder host;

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

    @Override // p0.k.b.c.m0_2.a
    public void H(p0.k.b.c.u0_2 source, Object data, int code) {
        p0.k.b.c.l0.i(this, source, data, code);
    }

    @Override // p0.k.b.c.m0_2.a
    public void S(p0.k.b.c.d1.d0 groups, p0.k.b.c.f1.j selections) {
        p0.k.b.c.l0.j(this, groups, selections);
    }

    public ReadyPositionListener2(MessageViewHolder.AudioReceivedHolder audioReceivedHolder) {
        this.host = audioReceivedHolder;
    }

    @Override // p0.k.b.c.m0_2.a
    public void y(boolean playing, int state) {
        // Requires playing to be true, state to be 3, a current message and a non-null
        // positionAdapter. Anything missing means playAudio is not called. Number.intValue
        // truncates fractions.
        Number positionAdapter;
        ChatDao.MessageMinimal messageMinimal;
        if (playing && state == 3 && (messageMinimal = this.host.currentMessage) != null && (positionAdapter = messageMinimal.getPositionAdapter()) != null) {
            this.host.playAudio.invoke(Integer.valueOf(positionAdapter.intValue()));
        }
    }
}
