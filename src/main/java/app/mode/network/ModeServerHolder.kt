/*
 * Re-exposes the shared ModeService so callers need not reach ModeApiClient.
 */
package app.mode.network

object ModeServerHolder{

    val modeServer = ModeApiClient.modeService
}
