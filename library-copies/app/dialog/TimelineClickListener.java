// Library-only parts cut out of src/main/java/app/dialog/TimelineClickListener.java (see library-copies/README.md). Not compiled.
package app.dialog;
                    t4.b_2 emitterConfig = new t4.b_2();
                    // a is set to 100, since converting milliseconds to milliseconds leaves the
                    // value unchanged. b is then computed as a / 30 / 1000.
                    emitterConfig.b = (emitterConfig.a = unit.convert(100L, unit)) / 30 / 1000.0F;
                    /**
                     * The config, with a and b already set, is passed along with the shapes,
                     * colors, motion and origin.
                     */
                    s4.b_2 confetti = new s4.b_2(shapes, colors, motion, origin, emitterConfig);
                    /**
                     * Each run adds a new entry to konfettiView.o; earlier entries are not removed
                     * here.
                     */
                    konfettiView.o.add(new s4.d_2(confetti));
