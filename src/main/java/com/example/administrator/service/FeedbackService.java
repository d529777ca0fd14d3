/*
 * Declares sending a user's feedback text to the server.
 */
package com.example.administrator.service;

public interface FeedbackService {

    //增加反馈。
    void addSysFeedback(String content);
}
