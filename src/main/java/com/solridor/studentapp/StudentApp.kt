/*
 * Sets the static instance and builds the one ServiceFactory in onCreate, so Java code reaches
 * both through StudentApp.getInstance() once the Application exists.
 */
package com.solridor.studentapp

import android.app.Application
import com.solridor.studentapp.service.ServiceFactory

/**
 * The Application: keeps its instance and the API client.
 */
class StudentApp : Application() {
    lateinit var serviceFactory: ServiceFactory
        private set

    override fun onCreate() {
        super.onCreate()
        instance = this
        serviceFactory = ServiceFactory(this)
    }

    companion object {
        /**
         * JvmStatic lets Java call StudentApp.getInstance(); as lateinit, reading it before
         * onCreate throws.
         */
        @JvmStatic
        lateinit var instance: StudentApp
            private set
    }
}
