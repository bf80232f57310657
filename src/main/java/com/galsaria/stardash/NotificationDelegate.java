package com.galsaria.stardash;

import com.openfeint.api.Notification;

/**
 * The sign-in service's notification delegate; it changes nothing.
 */
public class NotificationDelegate
extends Notification.Delegate {
}
