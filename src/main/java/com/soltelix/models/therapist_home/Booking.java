package com.soltelix.models.therapist_home;

import com.soltelix.models.therapist_booking_detail.BookingDetail;

/**
 * One current booking on the therapist's home list. Its rows carry the keys of a booking detail
 * (fullname, time, booking_address, category_name, booking_price, booking_id, ...), so it reads
 * them through BookingDetail.
 */
public class Booking extends BookingDetail {
}
