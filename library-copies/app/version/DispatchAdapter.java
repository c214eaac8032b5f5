// Library-only parts cut out of src/main/java/app/version/DispatchAdapter.java (see library-copies/README.md). Not compiled.
package app.version;
import app.web.ComponentContainer;
import state.StateCallback;
import state.StateEvent;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.database.Cursor;

import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import components.ExecutorHolder;
import components.QualifierFactory;
import executors.NullInstance;

import java.util.Set;
  /**
   * createComponent builds a value chosen by this instance's kind. Kind 0 gives a
   * DependencyRegistry made from the container's set of every LibraryVersion plus the shared
   * SharedRegistry. Kinds 16, 17 and 18 return the value held by ExecutorsRegistrar holders a, c
   * and b. Any other kind returns NullInstance.INSTANCE.
   */
  @Override
  public Object createComponent(final ComponentContainer container) {
    switch (kind) {
      case 0: {
        Set set = container.setOf(QualifierFactory.of(LibraryVersion.class));
        SharedRegistry sf = SharedRegistry.instance;
        // The instance is read once without the lock and read again inside it, because another
        // thread may set it between the two reads. Racing callers then end up sharing one
        // SharedRegistry.
        if (sf == null) {
          synchronized (SharedRegistry.class) {
            sf = SharedRegistry.instance;
            if (sf == null) {
              sf = new SharedRegistry(0);
              SharedRegistry.instance = sf;
            }
          }
        }
        return new DependencyRegistry(set, sf);
      }
      case 16: return ExecutorsRegistrar.a.get();
      case 17: return ExecutorsRegistrar.c.get();
      case 18: return ExecutorsRegistrar.b.get();
      default: {
        ExecutorHolder s = ExecutorsRegistrar.a;
        return NullInstance.INSTANCE;
      }
    }
  }

  /**
   * apply treats the value as a Cursor and never closes it. For kind 20 it advances one row and
   * returns column 0 as a Long. For any other kind it reports whether the cursor has at least one
   * row, without moving it.
   */
  @Override
  public Object apply(final Object value) {
    final int kind = this.kind;
    Cursor cursor = (Cursor) value;
    switch (kind) {
      // On a fresh cursor over one row, the first call returns that row's long and the second
      // returns null.
      case 20: return !cursor.moveToNext() ? null : cursor.getLong(0);
      default: {
        return cursor.getCount() > 0;
      }
    }
  }

  /**
   * Kinds 1, 2 and 3 pass the event to start, end and cancel. Kind 4 pauses, and any other kind
   * resumes, with no event passed.
   */
  @Override
  public void dispatchCallback(final StateCallback supervisor, final StateEvent tr) {
    switch (kind) {
      case 1: supervisor.onStart(tr); break;
      case 2: supervisor.onEnd(tr); break;
      case 3: supervisor.onCancel(tr); break;
      case 4: supervisor.onPause(); break;
      default: supervisor.onResume(); break;
    }
  }

  public String describeEnvironment(final Context context) {
    switch (kind) {
      case 7: {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        // A null ApplicationInfo yields an empty string rather than an exception.
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
      }
      case 8: {
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.minSdkVersion) : "";
      }
      // The checks run in order and the first match wins, so a device reporting both television
      // and watch gives "tv". If no feature matches, the result is "".
      case 9: return context.getPackageManager().hasSystemFeature("android.hardware.type.television") ? "tv" : context.getPackageManager().hasSystemFeature("android.hardware.type.watch") ? "watch" : context.getPackageManager().hasSystemFeature("android.hardware.type.automotive") ? "auto" : context.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "embedded" : "";
      default: {
        // Any kind other than 7, 8 or 9 reports the installer package, which is null when none is
        // recorded. Null gives "", and any other value is passed through
        // FirebaseCommonRegistrar.a.
        final String s = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return s != null ? FirebaseCommonRegistrar.a(s) : "";
      }
    }
  }

import app.callbacks.Initializer;
import state.StateProvider;
import startup.Registrar;
import com.torletia.simpleworkingtimer.MainActivity;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;
import billing.ResultListener;
import billing.ResultSet;
import components.ComponentFactory;
import database.Observer;
import events.Event;
import events.EventListener;
import java.util.List;
  @Override
  public void syncState() {
    int r = MainActivity.INITIAL_STATE;
  }

  @Override
  public void onResultsReady(final ResultSet result, final List list) {
    int n = PurchaseActivity.INITIAL_STATE;
    // This throws if result is null.
    Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
  }

  @Override
  public void onEventReceived(final Event event) {
  }

