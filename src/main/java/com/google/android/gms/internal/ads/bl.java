package com.google.android.gms.internal.ads;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Views of the round keypad dialog (RoundInputDialog, layout dialog_round_input), hand-built in
 * place of a view binding: a to j are the keys 0 to 9, k cancel, l the round value, m minus, n OK,
 * o plus, p reset and q the header.
 */
public final class bl {
    public final Button a;
    public final Button b;
    public final Button c;
    public final Button d;
    public final Button e;
    public final Button f;
    public final Button g;
    public final Button h;
    public final Button i;
    public final Button j;
    public final Button k;
    public final TextView l;
    public final Button m;
    public final Button n;
    public final Button o;
    public final Button p;
    public final View q;

    public bl(Button key0, Button key1, Button key2, Button key3, Button key4, Button key5, Button key6,
            Button key7, Button key8, Button key9, Button cancel, TextView round, Button minus, Button ok,
            Button plus, Button reset, View header) {
        this.a = key0;
        this.b = key1;
        this.c = key2;
        this.d = key3;
        this.e = key4;
        this.f = key5;
        this.g = key6;
        this.h = key7;
        this.i = key8;
        this.j = key9;
        this.k = cancel;
        this.l = round;
        this.m = minus;
        this.n = ok;
        this.o = plus;
        this.p = reset;
        this.q = header;
    }
}
