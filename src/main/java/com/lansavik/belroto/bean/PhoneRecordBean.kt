package com.lansavik.belroto.bean

class PhoneRecordBean {
    var other_phone_record: OtherPhoneRecord? = null
}
