// Library-only parts cut out of src/main/java/com/torletia/simpleworkingtimer/ui/menu/MenuFragment.java (see library-copies/README.md). Not compiled.
package com.torletia.simpleworkingtimer.ui.menu;
            /**
             * The cast throws ClassCastException if builder.p_2 holds another type, and the casts
             * of list and checkedItem are checked at run time in the same way.
             */
            g.d_2 params = (g.d_2) builder.p_2;
            params.d = layoutString;
            params.l = (CharSequence[]) list;
            params.n = new DialogActionListener(this, 0);
            params.s = (int) checkedItem;
            params.r = true;
