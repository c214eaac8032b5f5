// Library-only parts cut out of src/main/java/com/torletia/simpleworkingtimer/ui/timer/TimeLineActivity.kt (see library-copies/README.md). Not compiled.
package com.torletia.simpleworkingtimer.ui.timer
                        /**
                         * getString resolves each resource id against the activity's current
                         * configuration, so these dialog texts follow the device language.
                         */
                        val params = builder.p_2 as g.d_2
                        params.d = title
                        params.f = getString(2131951858)
                        val params = builder.p_2 as g.d_2
                                        params.d = getString(2131951863)
                                        params.f = getString(2131951865)
                                        params.d = getString(2131951863)
                                        params.f = getString(2131951866)
                        /**
                         * Unlike the dialogs above, this one takes both title and message from
                         * variables instead of string resources.
                         */
                        val params = builder.p_2 as g.d_2
                        params.d = title
                        params.f = message
