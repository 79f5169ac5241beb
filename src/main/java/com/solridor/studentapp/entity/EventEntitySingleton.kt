/*
 * Holds one process-wide EventEntity that callers set, read through instance, and clear back to
 * null.
 */
package com.solridor.studentapp.entity

object EventEntitySingleton {


    private var eventEntity: EventEntity? = null

    val instance: EventEntity? get() = eventEntity


    fun setInstance(eventEntity: EventEntity) {

        this.eventEntity = eventEntity
    }

    fun clearInstance() {
        eventEntity = null

    }
}
