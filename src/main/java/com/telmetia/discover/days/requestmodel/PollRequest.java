package com.telmetia.discover.days.requestmodel;

/**
 * Body of pollanswer. No screen sends it yet, so it carries no fields.
 */
public class PollRequest {
}
