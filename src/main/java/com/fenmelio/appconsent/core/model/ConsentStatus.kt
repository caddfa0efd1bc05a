/*
 * The order matters: saveRequest sends each status as its ordinal, so UNDEFINED is 0, ALLOWED is 1
 * and DISALLOWED is 2.
 */
package com.fenmelio.appconsent.core.model

enum class ConsentStatus {
    UNDEFINED, ALLOWED, DISALLOWED
}
