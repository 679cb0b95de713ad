/*
 * Keys for FPS service calls, with no data attached; the city list has separate v1 and v2 keys.
 */
package com.quavivia.paybyphoneparking.appservices.enumerations;

public enum FPSApiUrlTypesEnum
{
    FPSApiUrlType_Service_Is_Alive_v1,
    FPSApiUrlType_Cities_Get_List_v1,
    FPSApiUrlType_Fines_Search_Fine_v1,
    FPSApiUrlType_Payment_Pay_Fine_v1,
    FPSApiUrlType_Payment_Get_Payment_v1,
    FPSApiUrlType_Payment_Get_Payments_v1,
    FPSApiUrlType_Cities_Get_List_v2,
}
