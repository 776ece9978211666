/*
 * A single mutable flag, kept for the life of the process, recording whether ad SDK setup has
 * already run.
 */
package ads

/** Whether the ad SDK has been initialised in this process. */
object SdkInitState {
    var initialized = false
}
