/*
 * Declares an empty final class with no fields or methods.
 */
package com.zy.openchat.core.model.message;

public final class MessageInfo$$ExternalSyntheticBackport5 {
}
