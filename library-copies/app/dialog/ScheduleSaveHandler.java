// Library-only parts cut out of src/main/java/app/dialog/ScheduleSaveHandler.java (see library-copies/README.md). Not compiled.
package app.dialog;
                    K3.b_2 jsonWriter = new K3.b_2(writer);
                    jsonWriter.t = gson.p_2;
                    jsonWriter.s = false;
                    jsonWriter.v = false;
                    /**
                     * customSchedule is written as CustomSchedule through this writer, so the t, s
                     * and v settings above apply to all of its output.
                     */
                    gson.e(customSchedule, CustomSchedule.class, jsonWriter);
