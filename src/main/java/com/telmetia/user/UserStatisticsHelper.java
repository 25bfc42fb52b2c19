/*
 * Records named analytics events, mostly for sign-up steps. Each static method builds a new map
 * holding only the key "e" set to an event name and hands it to Statistics.instance().addEvent. No
 * state is kept between calls, so the methods can be called in any order and any number of times.
 */
package com.telmetia.user;

import com.telmetia.app.statistics.Statistics;

import java.util.HashMap;
import java.util.Map;

public class UserStatisticsHelper {

    public static void eventLandingPage(){
        // A fresh map is built on every call, so no two events share a map object.
        Map<String, Object> LandingPageObj = new HashMap<>();
        LandingPageObj.put("e","LandingPage");
        Statistics.instance().addEvent(LandingPageObj);
    }

    public static void eventSignUpAge(){
        Map<String, Object> AgeObj = new HashMap<>();
        AgeObj.put("e","Age");
        Statistics.instance().addEvent(AgeObj);
    }

    public static void eventSignUpMobile(){
        Map<String, Object> SignUp_MobileObj = new HashMap<>();
        SignUp_MobileObj.put("e","SignUp_Mobile");
        Statistics.instance().addEvent(SignUp_MobileObj);
    }

    public static void eventSignUpCodeVerified(){
        Map<String, Object> Code_VerifiedObj = new HashMap<>();
        Code_VerifiedObj.put("e","Code_Verified");
        Statistics.instance().addEvent(Code_VerifiedObj);
    }

    public static void eventSignUpAKVerified(){
        Map<String, Object> AK_VerifiedObj = new HashMap<>();
        AK_VerifiedObj.put("e","AK_Verified");
        Statistics.instance().addEvent(AK_VerifiedObj);
    }


    public static void eventSignUpEmailConfirmed(){
        Map<String, Object> Email_confirmedObj = new HashMap<>();
        Email_confirmedObj.put("e","Email_confirmed");
        Statistics.instance().addEvent(Email_confirmedObj);
    }

    public static void eventSignUpUserName(){
        Map<String, Object> UserNameObj = new HashMap<>();
        UserNameObj.put("e","UserName");
        Statistics.instance().addEvent(UserNameObj);
    }

    public static void eventSignUpSchool(){
        Map<String, Object> SchoolObj = new HashMap<>();
        SchoolObj.put("e","School");
        Statistics.instance().addEvent(SchoolObj);
    }

    /**
     * Skipping and continuing on the school step are logged as separate events, School_Skip here
     * and School_Continue below, apart from the plain School event.
     */
    public static void eventSignUpSchoolSkip(){
        Map<String, Object> School_SkipObj = new HashMap<>();
        School_SkipObj.put("e","School_Skip");
        Statistics.instance().addEvent(School_SkipObj);
    }

    public static void eventSignUpSchoolContinue(){
        Map<String, Object> School_ContinueObj = new HashMap<>();
        School_ContinueObj.put("e","School_Continue");
        Statistics.instance().addEvent(School_ContinueObj);
    }
}
