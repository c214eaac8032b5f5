package app.version;

import app.callbacks.Initializer;
import app.calendar.ui.SettingsHolder;

import state.StateProvider;

import startup.Registrar;

import androidx.preference.Preference;

import com.torletia.simpleworkingtimer.MainActivity;
import com.torletia.simpleworkingtimer.ui.menu.PurchaseActivity;

import billing.ResultListener;
import billing.ResultSet;

import components.ComponentFactory;

import kotlin.jvm.internal.Intrinsics;

import database.Observer;

import events.Event;
import events.EventListener;

import java.util.List;

// Callbacks for several interfaces, the behaviour selected by kind
public final class DispatchAdapter implements ComponentFactory, StateProvider, Registrar, Initializer, ResultListener, EventListener, Observer {

  private final int kind;

  public DispatchAdapter(final int kind) {
    this.kind = kind;
  }

  @Override
  public void syncState() {
    int r = MainActivity.INITIAL_STATE;
  }

  @Override
  public void onResultsReady(final ResultSet result, final List list) {
    int n = PurchaseActivity.INITIAL_STATE;
    // Throws when result is null. The list is not checked.
    Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
  }

  @Override
  public void onEventReceived(final Event event) {
  }

  public void markPreferenceSeen(final Preference preference) {
    switch (kind) {
      // Every kind rejects a null preference, then sets the shared seen flag.
      case 13:
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        SettingsHolder.seen = true;
        break;
      default:
        Intrinsics.checkNotNullParameter(preference, "<anonymous parameter 0>");
        SettingsHolder.seen = true;
        break;
    }
  }
}
