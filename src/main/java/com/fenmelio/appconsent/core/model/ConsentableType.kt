/*
 * withNotice indexes values() by the backend's type number, so reordering these entries changes
 * how every type is read.
 */
package com.fenmelio.appconsent.core.model

enum class ConsentableType {
    PURPOSE, SPECIAL_PURPOSE, FEATURE, SPECIAL_FEATURE, STACK, EXTRA_PURPOSE
}
