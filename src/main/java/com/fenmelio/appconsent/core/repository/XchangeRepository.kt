package com.fenmelio.appconsent.core.repository

/** The backend calls of the data exchange; it has none yet. */
class XchangeRepository
