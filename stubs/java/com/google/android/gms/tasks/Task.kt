// Stand-in for Google Play services' Task (com.google.android.gms.tasks), as GoogleLeaderboardManager
// uses it: an already-completed, successful task whose listeners run at once.
package com.google.android.gms.tasks

class Task<T>(private val result: T) {
    val isSuccessful = true

    fun getResult(): T = result

    fun addOnCompleteListener(listener: (Task<T>) -> Unit): Task<T> {
        listener(this)
        return this
    }

    fun addOnSuccessListener(listener: (T) -> Unit): Task<T> {
        listener(result)
        return this
    }
}
