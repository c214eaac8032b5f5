// Library-only parts cut out of src/main/java/app/ui/listeners/PreferenceClickListener.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import compat.AlertParams;
                /**
                 * Fills the alert parameters for three dialogs that share the title and message.
                 * They differ only in the positive-button text resource and the listener that runs
                 * on that button.
                 */
                AlertParams alertDialog = (AlertParams) dialogBuilder.params;
                alertDialog.title = title;
                alertDialog.message = message;
                /**
                 * The button text is resolved through the params' own context, so it comes from
                 * that context's resources when the dialog is built.
                 */
                alertDialog.positiveButtonText = alertDialog.context.getText(2131951986);
                alertDialog.positiveButtonListener = onBackupListener;

                AlertParams alertDialog = (AlertParams) dialogBuilder.params;
                alertDialog.title = title;
                alertDialog.message = message;
                alertDialog.positiveButtonText = alertDialog.context.getText(2131951995);
                alertDialog.positiveButtonListener = onRestoreListener;

                AlertParams alertDialog = (AlertParams) dialogBuilder.params;
                alertDialog.title = title;
                alertDialog.message = message;
                alertDialog.positiveButtonText = alertDialog.context.getText(2131951990);
                alertDialog.positiveButtonListener = onDeleteListener;

