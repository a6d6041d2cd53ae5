/*
 * Stand-in for the Mechat customer-service library (com.mechat.mechatlibrary) written for this
 * project; it is not the library's code and holds only the members the app uses. It connects to
 * no chat service and sends nothing outside the app.
 */
package com.mechat.mechatlibrary;

/**
 * Options of a conversation session; the app uses the defaults, so the stand-in has none.
 */
public class MCOnlineConfig {
}
