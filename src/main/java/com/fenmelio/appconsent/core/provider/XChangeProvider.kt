package com.fenmelio.appconsent.core.provider

/** Data exchanged with partners; nothing is exchanged yet. */
class XChangeProvider
