// Stand-in for Sinch's ClientRegistration: the handle passed to onRegistrationCredentialsRequired (the stand-in client never asks for credentials).
package com.sinch.android.rtc;

public interface ClientRegistration {
}
