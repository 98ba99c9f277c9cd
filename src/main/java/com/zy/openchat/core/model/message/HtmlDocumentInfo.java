package com.zy.openchat.core.model.message;

public class HtmlDocumentInfo {
}
