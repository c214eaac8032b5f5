// Library-only parts cut out of src/main/java/app/ui/listeners/ConsentFormCallback.java (see library-copies/README.md). Not compiled.
package app.ui.listeners;
import q2.M_2;
import q2.S_2;

        if (((S_2) ((M_2) q2.c_2.c(hostActivity).u).a_4()).a()) {
