/*
 * Declares a login call that takes the entered username and password.
 */
package com.example.administrator.service;

public interface LoginService{
   void login(String username,String password);
}
