/*
 * Builds one of eleven kinds of object on each call, chosen by kind, from whatever source was
 * passed in: an SQLite open helper, a wrapper around an array, navigation objects (a saved-state
 * view-model factory, a graph inflater, a deep link, or a fully wired NavController),
 * kotlinx.serialization descriptor values, or a compiled SQL statement. Each branch casts source
 * to the one type it expects, so a source that does not match its kind fails with a
 * ClassCastException only when invoke runs. No state is kept between calls, so every invoke
 * repeats the work.
 */
package app.factory

import android.app.Application
import android.database.sqlite.SQLiteOpenHelper
import android.os.Bundle
import androidx.lifecycle.J
import androidx.lifecycle.N_2
import androidx.lifecycle.SavedStateViewModelFactory
import androidx.lifecycle.X_2
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavBackStackEntryState
import androidx.navigation.NavController
import androidx.navigation.NavDeepLink
import androidx.navigation.NavInflater
import androidx.navigation.fragment.DialogFragmentNavigator
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.NavHostFragment
import androidx.room.SharedSQLiteStatement
import app.collections.ArrayWrapper
import app.collections.SwitchAction
import app.db.RoomBuilder
import com.torletia.simpleworkingtimer.R
import java.io.File
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.hashCodeImpl

// A lazily evaluated value; kind selects what is built from source.
class SwitchFactory(val source: Any?, val kind: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val helperConfig = source as HostActivity
            val params = helperConfig.name
            val callback = helperConfig.callback
            val context = helperConfig.context
            val helper: SQLiteOpenHelper
            // The database file goes into the no-backup directory only when a name is given and
            // the config asks for it, so "timer.db" becomes the absolute path of
            // noBackupFilesDir/timer.db; otherwise the name, null included, is passed through
            // unchanged.
            if (params != null && helperConfig.useNoBackupDir) {
                val noBackupFilesDir = context.getNoBackupFilesDir()
                helper = DayTapHandler(context, File(noBackupFilesDir, params).getAbsolutePath(), DatabaseHook(), callback)
            }
            else {
                helper = DayTapHandler(context, params, DatabaseHook(), callback)
            }
            // The write-ahead logging setting is applied before the helper is returned, so it is
            // already set when a caller first opens the database.
            helper.setWriteAheadLoggingEnabled(helperConfig.writeAheadLogging)
            helper
        }
        1 -> {
            val values = (source as Array<Any?>)
            ArrayWrapper(values)
        }
        2 -> N_2.f(source as X_2)
        // Kind 3 returns its source unchanged, so the function simply supplies a fixed value.
        3 -> source
        4 -> {
            val older = source as NavBackStackEntry
            val lastInstance = older.context
            // The application stays null both when the entry has no context and when its
            // application context is not an Application; the factory is still built in either
            // case.
            val applicationContext = if (lastInstance != null) lastInstance.applicationContext else null
            val application = applicationContext as? Application
            val arguments: Bundle? = older.arguments
            // The back stack entry serves as the saved-state owner, and its arguments are the
            // default arguments for the view models the factory creates.
            val factory = SavedStateViewModelFactory(application, older, arguments)
            factory
        }
        5 -> {
            val navController = source as NavController
            // The inflater shares the controller's navigator provider, so graphs it inflates
            // resolve their destinations through the navigators registered on that controller.
            NavInflater(navController.context, navController.navigatorProvider)
        }
        6 -> {
            val simpleName = source as String
            val sqliteValues = NavDeepLink(simpleName, null, null)
            sqliteValues
        }
        7 -> {
            val fragment = source as NavHostFragment
            val context = fragment.context
                ?: throw IllegalStateException("NavController cannot be created before the fragment is attached")
            val navController = NavController(context)
            // The controller's lifecycle observer is first removed from any previous owner and
            // then added to the fragment, so it follows only one lifecycle at a time.
            if (fragment != navController.lifecycleOwner) {
                val previousOwner = navController.lifecycleOwner
                val observer = navController.lifecycleObserver
                if (previousOwner != null) {
                    val lifecycle = previousOwner.lifecycle
                    if (lifecycle != null) {
                        lifecycle.removeObserver(observer)
                    }
                }
                navController.lifecycleOwner = fragment
                fragment.lifecycle.addObserver(observer)
            }
            val viewModelStore = fragment.viewModelStore
            // This store swap is allowed only while the back stack is empty, which is why it runs
            // before setGraph further down.
            if (navController.viewModel != RoomBuilder.getInstance(viewModelStore)) {
                check(navController.backQueue.isEmpty()) { "ViewModelStore should be set before setGraph call" }
                navController.viewModel = RoomBuilder.getInstance(viewModelStore)
            }
            // Both navigators are registered before any graph is inflated so that dialog and
            // fragment destinations can be resolved when setGraph runs.
            val dialogNavigator = DialogFragmentNavigator(fragment.requireContext(), fragment.childFragmentManager)
            val navigatorProvider = navController.navigatorProvider
            navigatorProvider.addNavigator(dialogNavigator)
            val containerContext = fragment.requireContext()
            val childFragmentManager = fragment.childFragmentManager
            val id = fragment.id
            // An id of 0 or -1 means the fragment has no usable id, so fragments go into
            // nav_host_fragment_content_main instead; for example, id 0 falls back to that
            // container.
            val customId: Int = if (id != 0 && id != -1) {
                id
            }
            else {
                R.id.nav_host_fragment_content_main
            }
            navigatorProvider.addNavigator(FragmentNavigator(containerContext, childFragmentManager, customId))
            val savedInstanceState = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:navControllerState")
            if (savedInstanceState != null) {
                // The class loader is set before any parcelables are read, so saved entry states
                // can be unparcelled.
                savedInstanceState.setClassLoader(context.getClassLoader())
                navController.navigatorStateToRestore = savedInstanceState.getBundle("android-support-nav:controller:navigatorState")
                navController.backStackToRestore = savedInstanceState.getParcelableArray("android-support-nav:controller:backStack")
                val backStackStates = navController.backStackStates
                // Old saved stacks are cleared before being refilled from the bundle, so no stale
                // stack survives the restore.
                backStackStates.clear()
                val intArray = savedInstanceState.getIntArray("android-support-nav:controller:backStackDestIds")
                val stringArrayList = savedInstanceState.getStringArrayList("android-support-nav:controller:backStackIds")
                if (intArray != null && stringArrayList != null) {
                    var index = 0
                    // The two arrays are read as parallel lists by position: destination ids [5,
                    // 9] with ids ["a", "b"] map 5 to "a" and 9 to "b".
                    for (destinationId in intArray) {
                        navController.backStackMap.put(destinationId, stringArrayList[index])
                        index++
                    }
                }
                val backStackStateIds = savedInstanceState.getStringArrayList("android-support-nav:controller:backStackStates")
                if (backStackStateIds != null) {
                    for (s in backStackStateIds) {
                        // Each saved stack id names its own parcelable array under the prefix plus
                        // that id; an id whose array is missing is skipped.
                        val parcelableArray = savedInstanceState.getParcelableArray("android-support-nav:controller:backStackStates:" + s)
                        if (parcelableArray != null) {
                            val backStack = ArrayDeque<NavBackStackEntryState>(parcelableArray.size)
                            for (parcelable in parcelableArray) {
                                backStack.add(parcelable as NavBackStackEntryState)
                            }
                            backStackStates.put(s, backStack)
                        }
                    }
                }
                navController.deepLinkHandled = savedInstanceState.getBoolean("android-support-nav:controller:deepLinkHandled")
            }
            // The provider is registered under the same key that was just consumed, so the next
            // save writes the controller state where the next restore will look for it.
            fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:navControllerState", J(navController, 4))
            val savedInstanceState_1 = fragment.savedStateRegistry.consumeRestoredStateForKey("android-support-nav:fragment:graphId")
            if (savedInstanceState_1 != null) {
                fragment.graphId = savedInstanceState_1.getInt("android-support-nav:fragment:graphId")
            }
            fragment.savedStateRegistry.registerSavedStateProvider("android-support-nav:fragment:graphId", J(fragment, 5))
            val graphId = fragment.graphId
            // A graph id restored from saved state wins. Otherwise the id and the
            // start-destination arguments come from the fragment's arguments, and when both are 0
            // no graph is set and the controller is returned without one.
            if (graphId != 0) {
                val graph = navController.navInflater.inflate(graphId)
                navController.setGraph(graph, null)
            } else {
                val arguments = fragment.arguments
                var argumentGraphId = 0
                if (arguments != null) {
                    argumentGraphId = arguments.getInt("android-support-nav:fragment:graphId")
                }
                val bundle = if (arguments != null) {
                    arguments.getBundle("android-support-nav:fragment:startDestinationArgs")
                } else {
                    null
                }
                if (argumentGraphId != 0) {
                    val graph = navController.navInflater.inflate(argumentGraphId)
                    navController.setGraph(graph, bundle)
                }
            }
            navController
        }
        8 -> {
            val serializer = source as PolymorphicSerializer<*>
            // An open polymorphic descriptor is built, and withContext attaches the serializer's
            // base class to it.
            val descriptor = buildSerialDescriptor(
                "kotlinx.serialization.Polymorphic",
                PolymorphicKind.OPEN,
                builder = SwitchAction(serializer, 4)
            )
            descriptor.withContext(serializer.baseClass)
        }
        9 -> {
            val descriptor = source as SerialDescriptorImpl
            // The hash combines the descriptor with its type-parameter descriptors.
            descriptor.hashCodeImpl(descriptor.typeParametersDescriptors)
        }
        else -> {
            // Every kind other than 0 to 9 lands here. The two assertions run before compiling, so
            // calling on the main thread or inside a suspending transaction fails before the
            // writable database is opened.
            val statement = source as SharedSQLiteStatement
            val query = statement.createQuery()
            val database = statement.database
            database.assertNotMainThread()
            database.assertNotSuspendingTransaction()
            database.openHelper.writableDatabase.compileStatement(query)
        }
    }
}
