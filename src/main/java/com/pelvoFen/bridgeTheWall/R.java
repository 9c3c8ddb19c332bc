package com.pelvoFen.bridgeTheWall;

public final class R {
    public static final class attr {
        /**  Custom attribute for banner size <p>May be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>standard</code></td><td>0</td><td> 320x50 banner </td></tr>
<tr><td><code>auto</code></td><td>4</td><td> An advertisement which should have its height and width determined bas the size of the containing AdView </td></tr>
<tr><td><code>largeBanner</code></td><td>1</td><td> 300x100 large banner </td></tr>
<tr><td><code>fullBanner</code></td><td>2</td><td> 468x60 full-size banner </td></tr>
<tr><td><code>leaderboard</code></td><td>3</td><td> 728x90 leaderboard </td></tr>
<tr><td><code>smartBanner</code></td><td>5</td><td> An advertisement which has a width of MATCH_PARENT and a height of 32dp, 50dp, or 90dp depending on the display size </td></tr>
<tr><td><code>wide</code></td><td>6</td><td> An advertisement which has a width of MATCH_PARENT and a height determined by the aspect ratio of the creative </td></tr>
</table>

         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int adSize=0x7f010000;
        /**  Custom attribute for multiple banner sizes 
         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int adSizes=0x7f010001;
        /**  Custom attribute for Ad Unit ID 
         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int adUnitId=0x7f010002;
        /**  Type of button to show 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>standard</code></td><td>0</td><td> A standard button with an icon and text. </td></tr>
<tr><td><code>wide</code></td><td>0x1</td><td> A wide button with icon and text.  Only suitable in contexts where horizontal space is  plentiful; for example, immediately below the Action Bar. </td></tr>
<tr><td><code>icon_only</code></td><td>0x2</td><td> A button with just the icon, and no text.  This only applies to the small size button, and is suitable  for places where horizontal space is limited (e.g. below the Action Bar). </td></tr>
</table>
         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int buttonSize=0x7f010003;
        /**  Whether to make this image view a circle 
         <p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>true</code></td><td>0x1</td><td> Make the image in the view a circle. </td></tr>
<tr><td><code>false</code></td><td>0x0</td><td> Don't make the image in the view a circle. </td></tr>
</table>
         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int circleCrop=0x7f010004;
        /**  The color scheme to use for this SignInButton. 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>light</code></td><td>0</td><td> The light color scheme. </td></tr>
<tr><td><code>dark</code></td><td>0x1</td><td> The dark color scheme. </td></tr>
</table>

         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int colorScheme=0x7f010005;
        /**  Specifies the constraining dimension to use in order to calculate the image's  final width or height.  Internally,  all sizing calculations are done in terms of width, so heights are converted  to a corresponding width dimension in order to derive the rest of the dimensions. 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td> Don't try to determine the aspect ratio from a drawable or from this  attribute before setting the rest of the dimensions.  Instead, the rest of the dimensions  will remain indeterminate until the image  loads. Note that not providing this value will cause a load to be done immediately. </td></tr>
<tr><td><code>adjust_width</code></td><td>0x1</td><td> Choose the width as the constraining dimension, and then derive the  corresponding height. This is how CSS behaves, so it's  "do what I mean" when using e.g. width="100%" and setting height="auto". </td></tr>
<tr><td><code>adjust_height</code></td><td>0x2</td><td> Choose the height as the constraining dimension, then derive  the width. </td></tr>
</table>

         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int imageAspectRatio=0x7f010006;
        /**  Which dimension to use in order to calculate an image's aspect ratio 
<p>Must be one of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>none</code></td><td>0</td><td> No hint - determine the constraining dimension from the current  dimensions of this view.  Basically, if the width is indeterminate, then the  height is constraining.  Otherwise, the width is. </td></tr>
<tr><td><code>adjust_width</code></td><td>0x1</td><td> Choose the width as the constraining dimension, and then derive the  corresponding height. This is how CSS behaves, so it's  "do what I mean" when using e.g. width="100%" and setting height="auto". </td></tr>
<tr><td><code>adjust_height</code></td><td>0x2</td><td> Choose the height as the constraining dimension, then derive  the width. </td></tr>
</table>

         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int imageAspectRatioAdjust=0x7f010007;
        /**  OAuth2 scopes to request when authorizing this client
         <p>Must be one or more (separated by '|') of the following constant values.</p>
<table>
<colgroup align="left" />
<colgroup align="left" />
<colgroup align="left" />
<tr><th>Constant</th><th>Value</th><th>Description</th></tr>
<tr><td><code>profile</code></td><td>0x00000001</td><td> Basic G+ profile of the signed in user. </td></tr>
<tr><td><code>email</code></td><td>0x00000002</td><td> Email address of the signed in user. </td></tr>
</table>
         <p>Must be a reference to another
   resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
   or to a theme attribute in the form
   "<code>?[<i>package</i>:][<i>type</i>:]<i>name</i></code>".</p>
         */
        public static final int scopeUris=0x7f010008;
    }
    public static final class color {
        public static final int colorAccent=0x7f020000;
        public static final int colorPrimary=0x7f020001;
        public static final int colorPrimaryDark=0x7f020002;
        public static final int common_action_bar_splitter=0x7f020003;
        public static final int common_google_signin_btn_text_dark=0x7f020004;
        public static final int common_google_signin_btn_text_dark_default=0x7f020005;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f020006;
        public static final int common_google_signin_btn_text_dark_focused=0x7f020007;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f020008;
        public static final int common_google_signin_btn_text_light=0x7f020009;
        public static final int common_google_signin_btn_text_light_default=0x7f02000a;
        public static final int common_google_signin_btn_text_light_disabled=0x7f02000b;
        public static final int common_google_signin_btn_text_light_focused=0x7f02000c;
        public static final int common_google_signin_btn_text_light_pressed=0x7f02000d;
        public static final int common_plus_signin_btn_text_dark=0x7f02000e;
        public static final int common_plus_signin_btn_text_dark_default=0x7f02000f;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f020010;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f020011;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f020012;
        public static final int common_plus_signin_btn_text_light=0x7f020013;
        public static final int common_plus_signin_btn_text_light_default=0x7f020014;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f020015;
        public static final int common_plus_signin_btn_text_light_focused=0x7f020016;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f020017;
    }
    public static final class drawable {
        public static final int common_full_open_on_phone=0x7f030000;
        public static final int common_google_signin_btn_icon_dark=0x7f030001;
        public static final int common_google_signin_btn_icon_dark_disabled=0x7f030002;
        public static final int common_google_signin_btn_icon_dark_focused=0x7f030003;
        public static final int common_google_signin_btn_icon_dark_normal=0x7f030004;
        public static final int common_google_signin_btn_icon_dark_pressed=0x7f030005;
        public static final int common_google_signin_btn_icon_light=0x7f030006;
        public static final int common_google_signin_btn_icon_light_disabled=0x7f030007;
        public static final int common_google_signin_btn_icon_light_focused=0x7f030008;
        public static final int common_google_signin_btn_icon_light_normal=0x7f030009;
        public static final int common_google_signin_btn_icon_light_pressed=0x7f03000a;
        public static final int common_google_signin_btn_text_dark=0x7f03000b;
        public static final int common_google_signin_btn_text_dark_disabled=0x7f03000c;
        public static final int common_google_signin_btn_text_dark_focused=0x7f03000d;
        public static final int common_google_signin_btn_text_dark_normal=0x7f03000e;
        public static final int common_google_signin_btn_text_dark_pressed=0x7f03000f;
        public static final int common_google_signin_btn_text_light=0x7f030010;
        public static final int common_google_signin_btn_text_light_disabled=0x7f030011;
        public static final int common_google_signin_btn_text_light_focused=0x7f030012;
        public static final int common_google_signin_btn_text_light_normal=0x7f030013;
        public static final int common_google_signin_btn_text_light_pressed=0x7f030014;
        public static final int common_ic_googleplayservices=0x7f030015;
        public static final int common_plus_signin_btn_icon_dark=0x7f030016;
        public static final int common_plus_signin_btn_icon_dark_disabled=0x7f030017;
        public static final int common_plus_signin_btn_icon_dark_focused=0x7f030018;
        public static final int common_plus_signin_btn_icon_dark_normal=0x7f030019;
        public static final int common_plus_signin_btn_icon_dark_pressed=0x7f03001a;
        public static final int common_plus_signin_btn_icon_light=0x7f03001b;
        public static final int common_plus_signin_btn_icon_light_disabled=0x7f03001c;
        public static final int common_plus_signin_btn_icon_light_focused=0x7f03001d;
        public static final int common_plus_signin_btn_icon_light_normal=0x7f03001e;
        public static final int common_plus_signin_btn_icon_light_pressed=0x7f03001f;
        public static final int common_plus_signin_btn_text_dark=0x7f030020;
        public static final int common_plus_signin_btn_text_dark_disabled=0x7f030021;
        public static final int common_plus_signin_btn_text_dark_focused=0x7f030022;
        public static final int common_plus_signin_btn_text_dark_normal=0x7f030023;
        public static final int common_plus_signin_btn_text_dark_pressed=0x7f030024;
        public static final int common_plus_signin_btn_text_light=0x7f030025;
        public static final int common_plus_signin_btn_text_light_disabled=0x7f030026;
        public static final int common_plus_signin_btn_text_light_focused=0x7f030027;
        public static final int common_plus_signin_btn_text_light_normal=0x7f030028;
        public static final int common_plus_signin_btn_text_light_pressed=0x7f030029;
        public static final int background_sky=0x7f03002a;
        public static final int background_mountain=0x7f03002b;
    }
    public static final class id {
        public static final int adView=0x7f040000;
        public static final int adjust_height=0x7f040001;
        public static final int adjust_width=0x7f040002;
        /** < Automatically determine the ideal banner size
based on the screen width.
         */
        public static final int auto=0x7f040003;
        /**  The text should be dark, for use on light backgrounds. 
         */
        public static final int dark=0x7f040004;
        public static final int gameScreen=0x7f040005;
        /**  Don't display any text in the button, just an icon. 
         */
        public static final int icon_only=0x7f040006;
        /**  The text should be light, for use on dark backgrounds. 
         */
        public static final int light=0x7f040007;
        public static final int none=0x7f040008;
        /**  Use a standard button size. 
         */
        public static final int standard=0x7f040009;
        /**  Use a wide button size. 
         */
        public static final int wide=0x7f04000a;
    }
    public static final class integer {
        public static final int google_play_services_version=0x7f050000;
    }
    public static final class layout {
        public static final int activity_game=0x7f060000;
    }
    public static final class mipmap {
        public static final int ic_launcher=0x7f070000;
    }
    public static final class raw {
        public static final int bridge_created_sound=0x7f080000;
        public static final int bridge_joint_added=0x7f080001;
        public static final int button_sound=0x7f080002;
        public static final int car_running=0x7f080003;
    }
    public static final class string {
        public static final int accept=0x7f090000;
        public static final int admob_app_id=0x7f090001;
        public static final int admob_banner_id=0x7f090002;
        public static final int admob_interstitial_id=0x7f090003;
        public static final int app_id=0x7f090004;
        public static final int app_misconfigured=0x7f090005;
        public static final int app_name=0x7f090006;
        public static final int common_google_play_services_api_unavailable_text=0x7f090007;
        public static final int common_google_play_services_enable_button=0x7f090008;
        public static final int common_google_play_services_enable_text=0x7f090009;
        public static final int common_google_play_services_enable_title=0x7f09000a;
        public static final int common_google_play_services_install_button=0x7f09000b;
        public static final int common_google_play_services_install_text_phone=0x7f09000c;
        public static final int common_google_play_services_install_text_tablet=0x7f09000d;
        public static final int common_google_play_services_install_title=0x7f09000e;
        public static final int common_google_play_services_invalid_account_text=0x7f09000f;
        public static final int common_google_play_services_invalid_account_title=0x7f090010;
        public static final int common_google_play_services_network_error_text=0x7f090011;
        public static final int common_google_play_services_network_error_title=0x7f090012;
        public static final int common_google_play_services_notification_ticker=0x7f090013;
        public static final int common_google_play_services_resolution_required_text=0x7f090014;
        public static final int common_google_play_services_resolution_required_title=0x7f090015;
        public static final int common_google_play_services_restricted_profile_text=0x7f090016;
        public static final int common_google_play_services_restricted_profile_title=0x7f090017;
        public static final int common_google_play_services_sign_in_failed_text=0x7f090018;
        public static final int common_google_play_services_sign_in_failed_title=0x7f090019;
        public static final int common_google_play_services_unknown_issue=0x7f09001a;
        public static final int common_google_play_services_unsupported_text=0x7f09001b;
        public static final int common_google_play_services_unsupported_title=0x7f09001c;
        public static final int common_google_play_services_update_button=0x7f09001d;
        public static final int common_google_play_services_update_text=0x7f09001e;
        public static final int common_google_play_services_update_title=0x7f09001f;
        public static final int common_google_play_services_updating_text=0x7f090020;
        public static final int common_google_play_services_updating_title=0x7f090021;
        public static final int common_google_play_services_wear_update_text=0x7f090022;
        public static final int common_open_on_phone=0x7f090023;
        /**  Content description for icon-only Sign-In buttons 
         */
        public static final int common_signin_button_text=0x7f090024;
        /**  Text for long buttons.  No special HTML characters allowed; must be a constant string. 
         */
        public static final int common_signin_button_text_long=0x7f090025;
        public static final int create_calendar_message=0x7f090026;
        public static final int create_calendar_title=0x7f090027;
        public static final int decline=0x7f090028;
        public static final int leaderboard_id=0x7f090029;
        public static final int license_failed=0x7f09002a;
        public static final int saved_pref=0x7f09002b;
        public static final int sign_in_failed=0x7f09002c;
        public static final int signin_other_error=0x7f09002d;
        public static final int store_picture_message=0x7f09002e;
        public static final int store_picture_title=0x7f09002f;
        public static final int unknown_error=0x7f090030;
    }
    public static final class style {
        /** Base application theme.
 */
        public static final int AppTheme=0x7f0a0000;
        /** Theme optimized for In-App Payment UI elements.
 */
        public static final int Theme_IAPTheme=0x7f0a0001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs=  {
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int AdsAttrs_adSize=0;
        public static final int AdsAttrs_adSizes=1;
        public static final int AdsAttrs_adUnitId=2;
        public static final int[] LoadingImageView=  {
            0x7f010004, 0x7f010006, 0x7f010007
        };
        public static final int LoadingImageView_circleCrop=0;
        public static final int LoadingImageView_imageAspectRatio=1;
        public static final int LoadingImageView_imageAspectRatioAdjust=2;
        public static final int[] SignInButton=  {
            0x7f010003, 0x7f010005, 0x7f010008
        };
        public static final int SignInButton_buttonSize=0;
        public static final int SignInButton_colorScheme=1;
        public static final int SignInButton_scopeUris=2;
    }
}
