/*
 * At process start, reads a key from string resources, activates the metrics library with it, then
 * turns on automatic activity tracking.
 */
package com.jaltezo.expuls

import android.app.Application
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import tates.guns.R

class MyApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        val appMetricaKey = applicationContext.getString(R.string.app_metrica_key)
        val config: YandexMetricaConfig = YandexMetricaConfig.newConfigBuilder(appMetricaKey).build()
        // Activation comes before auto-tracking is enabled for this Application.
        YandexMetrica.activate(applicationContext, config)
        YandexMetrica.enableActivityAutoTracking(this)
    }
}
