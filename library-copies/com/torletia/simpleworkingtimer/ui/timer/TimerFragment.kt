// Library-only parts cut out of src/main/java/com/torletia/simpleworkingtimer/ui/timer/TimerFragment.kt (see library-copies/README.md). Not compiled.
package com.torletia.simpleworkingtimer.ui.timer
            val params = builder.p_2 as g.d_2
            params.d = title
            /**
             * Both dialogs reuse title; only the resource id passed to n differs between them.
             */
            params.f = n(2131952013)
            val params = builder.p_2 as g.d_2
            params.d = title
            params.f = n(2131952029)
