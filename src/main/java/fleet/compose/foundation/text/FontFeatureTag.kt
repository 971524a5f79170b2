/*
 * Wraps a four-character OpenType feature tag string in an inline value class and publishes a
 * fixed catalogue of named tag constants on its companion object. Every construction, whether from
 * a caller or from the catalogue, goes through the length check in the class initializer, so no
 * tag of the wrong length can exist. The companion builds each constant through one private helper
 * that constructs the tag and appends it to a shared read-only list, so that list ends up holding
 * the constants in declaration order. Equality compares the wrapped string, so
 * FontFeatureTag("kern") equals the kern constant even though only the constants are placed in the
 * list. The constructor is public, so callers can build tags that never appear in the catalogue.
 */
package fleet.compose.foundation.text

/**
 * A tag used to identify an OpenType font feature.
 *
 * @constructor Creates a new instance of FontFeatureTag given a feature tag identifier string. It
 * must be a four character string representing the tag as found in the feature registry.
 */
@JvmInline
value class FontFeatureTag(val value: String) {
    init {
        // String.length counts UTF-16 code units, and require throws IllegalArgumentException with
        // the message below when the check fails. For example, "kern" and "cv01" have length 4 and
        // pass; "cv1" (3), "cv100" (5) and "" (0) are rejected. Only the count is checked, so "
        // " or "KERN" is accepted. A non-BMP character counts as two units, so one such character
        // plus two letters also reaches 4.
        require(value.length == 4) {
            "Font feature tag must consist of exactly 4 characters but is \"$value\""
        }
    }

    /**
     * Its properties are initialized once, top to bottom, the first time the companion is touched.
     * That order is why allRegistered must stay declared above every tag constant. If it were
     * moved below them, the registrations would run before its initializer, and the list would not
     * end up holding them. If any constant failed the length check here, the whole companion would
     * fail to initialize, not just that one constant. The list order follows declaration order,
     * not the alphabet. For example, c2pc is declared after cv99, so it comes after every cvNN
     * entry, even though "c2pc" sorts before "calt" as a string.
     */
    companion object {
        /**
         * access to all [FontFeatureTag]s
         */
        public var allRegistered: List<FontFeatureTag> = emptyList()
            /**
             * Only code inside the class, in practice registeredFontFeatureTag, can reassign the
             * list. Outside code sees a read-only List and cannot add or remove tags. The value is
             * replaced wholesale on each registration instead of being mutated in place. So a
             * reference read from allRegistered before the companion finishes initializing is a
             * snapshot and does not grow afterwards. Once initialization has finished, the
             * property holds the complete catalogue and is not reassigned by any code shown here.
             */
            private set

        // Validates the tag and appends it to [allRegistered].
        private fun registeredFontFeatureTag(tag: String): FontFeatureTag {
            // The constructor call comes first, so the length check in init runs before anything
            // is appended. A tag that fails validation throws out of this call and never reaches
            // allRegistered. The also block returns the same instance it received, so each public
            // constant and its entry in the list are the same value. No lookup or deduplication
            // happens here: calling this twice with the same string yields two equal tags and two
            // list entries.
            return FontFeatureTag(tag).also {
                // Since allRegistered is a var holding a read-only List, += compiles to
                // allRegistered = allRegistered + it. Each call therefore builds a new list one
                // element longer and assigns it back; the previous list is left unchanged.
                // Starting from emptyList(), registering "aalt" yields [aalt], and then "abvf"
                // yields [aalt, abvf]. The list is copied once per registration, which is a
                // one-time cost during companion initialization.
                allRegistered += it
            }
        }

        /**
         * Access all alternates.
         */
        public val aalt: FontFeatureTag = registeredFontFeatureTag("aalt")

        /**
         * Above base form feature.
         */
        public val abvf: FontFeatureTag = registeredFontFeatureTag("abvf")

        /**
         * Above base mark positioning feature.
         */
        public val abvm: FontFeatureTag = registeredFontFeatureTag("abvm")

        /**
         * Above base substitution feature.
         */
        public val abvs: FontFeatureTag = registeredFontFeatureTag("abvs")

        /**
         * Alternative fractions.
         */
        public val afrc: FontFeatureTag = registeredFontFeatureTag("afrc")

        /**
         * Akhand feature.
         */
        public val akhn: FontFeatureTag = registeredFontFeatureTag("akhn")

        /**
         * Below base form feature.
         */
        public val blwf: FontFeatureTag = registeredFontFeatureTag("blwf")

        /**
         * Below base mark positioning feature.
         */
        public val blwm: FontFeatureTag = registeredFontFeatureTag("blwm")

        /**
         * Below base substitution feature.
         */
        public val blws: FontFeatureTag = registeredFontFeatureTag("blws")

        /**
         * Contextual alternates.
         */
        public val calt: FontFeatureTag = registeredFontFeatureTag("calt")

        /**
         * Case-sensitive forms.
         */
        public val case: FontFeatureTag = registeredFontFeatureTag("case")

        /**
         * Glyph composition / decomposition.
         */
        public val ccmp: FontFeatureTag = registeredFontFeatureTag("ccmp")

        /**
         * Conjunct form after ro feature.
         */
        public val cfar: FontFeatureTag = registeredFontFeatureTag("cfar")

        /**
         * Contextual Half-width Spacing.
         */
        public val chws: FontFeatureTag = registeredFontFeatureTag("chws")

        /**
         * Conjunct forms feature.
         */
        public val cjct: FontFeatureTag = registeredFontFeatureTag("cjct")

        /**
         * Contextual ligatures.
         */
        public val clig: FontFeatureTag = registeredFontFeatureTag("clig")

        /**
         * Centered CJK punctuation.
         */
        public val cpct: FontFeatureTag = registeredFontFeatureTag("cpct")

        /**
         * Capital spacing.
         */
        public val cpsp: FontFeatureTag = registeredFontFeatureTag("cpsp")

        /**
         * Contextual swash.
         */
        public val cswh: FontFeatureTag = registeredFontFeatureTag("cswh")

        /**
         * Cursive positioning.
         */
        public val curs: FontFeatureTag = registeredFontFeatureTag("curs")

        /**
         * Character variant 1.
         */
        public val cv01: FontFeatureTag = registeredFontFeatureTag("cv01")

        /**
         * Character variant 2.
         */
        public val cv02: FontFeatureTag = registeredFontFeatureTag("cv02")

        /**
         * Character variant 3.
         */
        public val cv03: FontFeatureTag = registeredFontFeatureTag("cv03")

        /**
         * Character variant 4.
         */
        public val cv04: FontFeatureTag = registeredFontFeatureTag("cv04")

        /**
         * Character variant 5.
         */
        public val cv05: FontFeatureTag = registeredFontFeatureTag("cv05")

        /**
         * Character variant 6.
         */
        public val cv06: FontFeatureTag = registeredFontFeatureTag("cv06")

        /**
         * Character variant 7.
         */
        public val cv07: FontFeatureTag = registeredFontFeatureTag("cv07")

        /**
         * Character variant 8.
         */
        public val cv08: FontFeatureTag = registeredFontFeatureTag("cv08")

        /**
         * Character variant 9.
         */
        public val cv09: FontFeatureTag = registeredFontFeatureTag("cv09")

        /**
         * Character variant 10.
         */
        public val cv10: FontFeatureTag = registeredFontFeatureTag("cv10")

        /**
         * Character variant 11.
         */
        public val cv11: FontFeatureTag = registeredFontFeatureTag("cv11")

        /**
         * Character variant 12.
         */
        public val cv12: FontFeatureTag = registeredFontFeatureTag("cv12")

        /**
         * Character variant 13.
         */
        public val cv13: FontFeatureTag = registeredFontFeatureTag("cv13")

        /**
         * Character variant 14.
         */
        public val cv14: FontFeatureTag = registeredFontFeatureTag("cv14")

        /**
         * Character variant 15.
         */
        public val cv15: FontFeatureTag = registeredFontFeatureTag("cv15")

        /**
         * Character variant 16.
         */
        public val cv16: FontFeatureTag = registeredFontFeatureTag("cv16")

        /**
         * Character variant 17.
         */
        public val cv17: FontFeatureTag = registeredFontFeatureTag("cv17")

        /**
         * Character variant 18.
         */
        public val cv18: FontFeatureTag = registeredFontFeatureTag("cv18")

        /**
         * Character variant 19.
         */
        public val cv19: FontFeatureTag = registeredFontFeatureTag("cv19")

        /**
         * Character variant 20.
         */
        public val cv20: FontFeatureTag = registeredFontFeatureTag("cv20")

        /**
         * Character variant 21.
         */
        public val cv21: FontFeatureTag = registeredFontFeatureTag("cv21")

        /**
         * Character variant 22.
         */
        public val cv22: FontFeatureTag = registeredFontFeatureTag("cv22")

        /**
         * Character variant 23.
         */
        public val cv23: FontFeatureTag = registeredFontFeatureTag("cv23")

        /**
         * Character variant 24.
         */
        public val cv24: FontFeatureTag = registeredFontFeatureTag("cv24")

        /**
         * Character variant 25.
         */
        public val cv25: FontFeatureTag = registeredFontFeatureTag("cv25")

        /**
         * Character variant 26.
         */
        public val cv26: FontFeatureTag = registeredFontFeatureTag("cv26")

        /**
         * Character variant 27.
         */
        public val cv27: FontFeatureTag = registeredFontFeatureTag("cv27")

        /**
         * Character variant 28.
         */
        public val cv28: FontFeatureTag = registeredFontFeatureTag("cv28")

        /**
         * Character variant 29.
         */
        public val cv29: FontFeatureTag = registeredFontFeatureTag("cv29")

        /**
         * Character variant 30.
         */
        public val cv30: FontFeatureTag = registeredFontFeatureTag("cv30")

        /**
         * Character variant 31.
         */
        public val cv31: FontFeatureTag = registeredFontFeatureTag("cv31")

        /**
         * Character variant 32.
         */
        public val cv32: FontFeatureTag = registeredFontFeatureTag("cv32")

        /**
         * Character variant 33.
         */
        public val cv33: FontFeatureTag = registeredFontFeatureTag("cv33")

        /**
         * Character variant 34.
         */
        public val cv34: FontFeatureTag = registeredFontFeatureTag("cv34")

        /**
         * Character variant 35.
         */
        public val cv35: FontFeatureTag = registeredFontFeatureTag("cv35")

        /**
         * Character variant 36.
         */
        public val cv36: FontFeatureTag = registeredFontFeatureTag("cv36")

        /**
         * Character variant 37.
         */
        public val cv37: FontFeatureTag = registeredFontFeatureTag("cv37")

        /**
         * Character variant 38.
         */
        public val cv38: FontFeatureTag = registeredFontFeatureTag("cv38")

        /**
         * Character variant 39.
         */
        public val cv39: FontFeatureTag = registeredFontFeatureTag("cv39")

        /**
         * Character variant 40.
         */
        public val cv40: FontFeatureTag = registeredFontFeatureTag("cv40")

        /**
         * Character variant 41.
         */
        public val cv41: FontFeatureTag = registeredFontFeatureTag("cv41")

        /**
         * Character variant 42.
         */
        public val cv42: FontFeatureTag = registeredFontFeatureTag("cv42")

        /**
         * Character variant 43.
         */
        public val cv43: FontFeatureTag = registeredFontFeatureTag("cv43")

        /**
         * Character variant 44.
         */
        public val cv44: FontFeatureTag = registeredFontFeatureTag("cv44")

        /**
         * Character variant 45.
         */
        public val cv45: FontFeatureTag = registeredFontFeatureTag("cv45")

        /**
         * Character variant 46.
         */
        public val cv46: FontFeatureTag = registeredFontFeatureTag("cv46")

        /**
         * Character variant 47.
         */
        public val cv47: FontFeatureTag = registeredFontFeatureTag("cv47")

        /**
         * Character variant 48.
         */
        public val cv48: FontFeatureTag = registeredFontFeatureTag("cv48")

        /**
         * Character variant 49.
         */
        public val cv49: FontFeatureTag = registeredFontFeatureTag("cv49")

        /**
         * Character variant 50.
         */
        public val cv50: FontFeatureTag = registeredFontFeatureTag("cv50")

        /**
         * Character variant 51.
         */
        public val cv51: FontFeatureTag = registeredFontFeatureTag("cv51")

        /**
         * Character variant 52.
         */
        public val cv52: FontFeatureTag = registeredFontFeatureTag("cv52")

        /**
         * Character variant 53.
         */
        public val cv53: FontFeatureTag = registeredFontFeatureTag("cv53")

        /**
         * Character variant 54.
         */
        public val cv54: FontFeatureTag = registeredFontFeatureTag("cv54")

        /**
         * Character variant 55.
         */
        public val cv55: FontFeatureTag = registeredFontFeatureTag("cv55")

        /**
         * Character variant 56.
         */
        public val cv56: FontFeatureTag = registeredFontFeatureTag("cv56")

        /**
         * Character variant 57.
         */
        public val cv57: FontFeatureTag = registeredFontFeatureTag("cv57")

        /**
         * Character variant 58.
         */
        public val cv58: FontFeatureTag = registeredFontFeatureTag("cv58")

        /**
         * Character variant 59.
         */
        public val cv59: FontFeatureTag = registeredFontFeatureTag("cv59")

        /**
         * Character variant 60.
         */
        public val cv60: FontFeatureTag = registeredFontFeatureTag("cv60")

        /**
         * Character variant 61.
         */
        public val cv61: FontFeatureTag = registeredFontFeatureTag("cv61")

        /**
         * Character variant 62.
         */
        public val cv62: FontFeatureTag = registeredFontFeatureTag("cv62")

        /**
         * Character variant 63.
         */
        public val cv63: FontFeatureTag = registeredFontFeatureTag("cv63")

        /**
         * Character variant 64.
         */
        public val cv64: FontFeatureTag = registeredFontFeatureTag("cv64")

        /**
         * Character variant 65.
         */
        public val cv65: FontFeatureTag = registeredFontFeatureTag("cv65")

        /**
         * Character variant 66.
         */
        public val cv66: FontFeatureTag = registeredFontFeatureTag("cv66")

        /**
         * Character variant 67.
         */
        public val cv67: FontFeatureTag = registeredFontFeatureTag("cv67")

        /**
         * Character variant 68.
         */
        public val cv68: FontFeatureTag = registeredFontFeatureTag("cv68")

        /**
         * Character variant 69.
         */
        public val cv69: FontFeatureTag = registeredFontFeatureTag("cv69")

        /**
         * Character variant 70.
         */
        public val cv70: FontFeatureTag = registeredFontFeatureTag("cv70")

        /**
         * Character variant 71.
         */
        public val cv71: FontFeatureTag = registeredFontFeatureTag("cv71")

        /**
         * Character variant 72.
         */
        public val cv72: FontFeatureTag = registeredFontFeatureTag("cv72")

        /**
         * Character variant 73.
         */
        public val cv73: FontFeatureTag = registeredFontFeatureTag("cv73")

        /**
         * Character variant 74.
         */
        public val cv74: FontFeatureTag = registeredFontFeatureTag("cv74")

        /**
         * Character variant 75.
         */
        public val cv75: FontFeatureTag = registeredFontFeatureTag("cv75")

        /**
         * Character variant 76.
         */
        public val cv76: FontFeatureTag = registeredFontFeatureTag("cv76")

        /**
         * Character variant 77.
         */
        public val cv77: FontFeatureTag = registeredFontFeatureTag("cv77")

        /**
         * Character variant 78.
         */
        public val cv78: FontFeatureTag = registeredFontFeatureTag("cv78")

        /**
         * Character variant 79.
         */
        public val cv79: FontFeatureTag = registeredFontFeatureTag("cv79")

        /**
         * Character variant 80.
         */
        public val cv80: FontFeatureTag = registeredFontFeatureTag("cv80")

        /**
         * Character variant 81.
         */
        public val cv81: FontFeatureTag = registeredFontFeatureTag("cv81")

        /**
         * Character variant 82.
         */
        public val cv82: FontFeatureTag = registeredFontFeatureTag("cv82")

        /**
         * Character variant 83.
         */
        public val cv83: FontFeatureTag = registeredFontFeatureTag("cv83")

        /**
         * Character variant 84.
         */
        public val cv84: FontFeatureTag = registeredFontFeatureTag("cv84")

        /**
         * Character variant 85.
         */
        public val cv85: FontFeatureTag = registeredFontFeatureTag("cv85")

        /**
         * Character variant 86.
         */
        public val cv86: FontFeatureTag = registeredFontFeatureTag("cv86")

        /**
         * Character variant 87.
         */
        public val cv87: FontFeatureTag = registeredFontFeatureTag("cv87")

        /**
         * Character variant 88.
         */
        public val cv88: FontFeatureTag = registeredFontFeatureTag("cv88")

        /**
         * Character variant 89.
         */
        public val cv89: FontFeatureTag = registeredFontFeatureTag("cv89")

        /**
         * Character variant 90.
         */
        public val cv90: FontFeatureTag = registeredFontFeatureTag("cv90")

        /**
         * Character variant 91.
         */
        public val cv91: FontFeatureTag = registeredFontFeatureTag("cv91")

        /**
         * Character variant 92.
         */
        public val cv92: FontFeatureTag = registeredFontFeatureTag("cv92")

        /**
         * Character variant 93.
         */
        public val cv93: FontFeatureTag = registeredFontFeatureTag("cv93")

        /**
         * Character variant 94.
         */
        public val cv94: FontFeatureTag = registeredFontFeatureTag("cv94")

        /**
         * Character variant 95.
         */
        public val cv95: FontFeatureTag = registeredFontFeatureTag("cv95")

        /**
         * Character variant 96.
         */
        public val cv96: FontFeatureTag = registeredFontFeatureTag("cv96")

        /**
         * Character variant 97.
         */
        public val cv97: FontFeatureTag = registeredFontFeatureTag("cv97")

        /**
         * Character variant 98.
         */
        public val cv98: FontFeatureTag = registeredFontFeatureTag("cv98")

        /**
         * Character variant 99.
         */
        public val cv99: FontFeatureTag = registeredFontFeatureTag("cv99")

        /**
         * Petite capitals from capitals.
         */
        public val c2pc: FontFeatureTag = registeredFontFeatureTag("c2pc")

        /**
         * Small capitals from capitals.
         */
        public val c2sc: FontFeatureTag = registeredFontFeatureTag("c2sc")

        /**
         * Distances.
         */
        public val dist: FontFeatureTag = registeredFontFeatureTag("dist")

        /**
         * Discretionary ligatures.
         */
        public val dlig: FontFeatureTag = registeredFontFeatureTag("dlig")

        /**
         * Denominators.
         */
        public val dnom: FontFeatureTag = registeredFontFeatureTag("dnom")

        /**
         * Dotless forms.
         */
        public val dtls: FontFeatureTag = registeredFontFeatureTag("dtls")

        /**
         * Expert forms.
         */
        public val expt: FontFeatureTag = registeredFontFeatureTag("expt")

        /**
         * Final glyph on line alternates.
         */
        public val falt: FontFeatureTag = registeredFontFeatureTag("falt")

        /**
         * Terminal form #2.
         */
        public val fin2: FontFeatureTag = registeredFontFeatureTag("fin2")

        /**
         * Terminal form #3.
         */
        public val fin3: FontFeatureTag = registeredFontFeatureTag("fin3")

        /**
         * Terminal forms.
         */
        public val fina: FontFeatureTag = registeredFontFeatureTag("fina")

        /**
         * Flattened accent forms.
         */
        public val flac: FontFeatureTag = registeredFontFeatureTag("flac")

        /**
         * Fractions.
         */
        public val frac: FontFeatureTag = registeredFontFeatureTag("frac")

        /**
         * Full Widths forms.
         */
        public val fwid: FontFeatureTag = registeredFontFeatureTag("fwid")

        /**
         * Half forms.
         */
        public val half: FontFeatureTag = registeredFontFeatureTag("half")

        /**
         * Halant form.
         */
        public val haln: FontFeatureTag = registeredFontFeatureTag("haln")

        /**
         * Alternate half widths.
         */
        public val halt: FontFeatureTag = registeredFontFeatureTag("halt")

        /**
         * Historical forms.
         */
        public val hist: FontFeatureTag = registeredFontFeatureTag("hist")

        /**
         * Halfwidth Kana forms.
         */
        public val hkna: FontFeatureTag = registeredFontFeatureTag("hkna")

        /**
         * Historical ligatures.
         */
        public val hlig: FontFeatureTag = registeredFontFeatureTag("hlig")

        /**
         * Hangul forms.
         */
        public val hngl: FontFeatureTag = registeredFontFeatureTag("hngl")

        /**
         * Hojo Kanji forms.
         */
        public val hojo: FontFeatureTag = registeredFontFeatureTag("hojo")

        /**
         * Half-width forms.
         */
        public val hwid: FontFeatureTag = registeredFontFeatureTag("hwid")

        /**
         * Initial forms.
         */
        public val `init`: FontFeatureTag = registeredFontFeatureTag("init")

        /**
         * Isolated forms.
         */
        public val isol: FontFeatureTag = registeredFontFeatureTag("isol")

        /**
         * Italics.
         */
        public val ital: FontFeatureTag = registeredFontFeatureTag("ital")

        /**
         * Justification alternates.
         */
        public val jalt: FontFeatureTag = registeredFontFeatureTag("jalt")

        /**
         * JIS78 forms.
         */
        public val jp78: FontFeatureTag = registeredFontFeatureTag("jp78")

        /**
         * JIS83 forms.
         */
        public val jp83: FontFeatureTag = registeredFontFeatureTag("jp83")

        /**
         * JIS90 forms.
         */
        public val jp90: FontFeatureTag = registeredFontFeatureTag("jp90")

        /**
         * JIS2004 forms.
         */
        public val jp04: FontFeatureTag = registeredFontFeatureTag("jp04")

        /**
         * Kerning.
         */
        public val kern: FontFeatureTag = registeredFontFeatureTag("kern")

        /**
         * Left bounds.
         */
        public val lfbd: FontFeatureTag = registeredFontFeatureTag("lfbd")

        /**
         * Standard ligatures.
         */
        public val liga: FontFeatureTag = registeredFontFeatureTag("liga")

        /**
         * Leading Jamo forms.
         */
        public val ljmo: FontFeatureTag = registeredFontFeatureTag("ljmo")

        /**
         * Lining figures.
         */
        public val lnum: FontFeatureTag = registeredFontFeatureTag("lnum")

        /**
         * Localized forms.
         */
        public val locl: FontFeatureTag = registeredFontFeatureTag("locl")

        /**
         * Left-to-right alternates.
         */
        public val ltra: FontFeatureTag = registeredFontFeatureTag("ltra")

        /**
         * Left-to-right mirrored forms.
         */
        public val ltrm: FontFeatureTag = registeredFontFeatureTag("ltrm")

        /**
         * Mark positioning.
         */
        public val mark: FontFeatureTag = registeredFontFeatureTag("mark")

        /**
         * Medial forms #2.
         */
        public val med2: FontFeatureTag = registeredFontFeatureTag("med2")

        /**
         * Medial forms.
         */
        public val medi: FontFeatureTag = registeredFontFeatureTag("medi")

        /**
         * Mathematical greek.
         */
        public val mgrk: FontFeatureTag = registeredFontFeatureTag("mgrk")

        /**
         * Mark to mark positioning.
         */
        public val mkmk: FontFeatureTag = registeredFontFeatureTag("mkmk")

        /**
         * Mark positioning via substitution.
         */
        public val mset: FontFeatureTag = registeredFontFeatureTag("mset")

        /**
         * Alternate annotation forms.
         */
        public val nalt: FontFeatureTag = registeredFontFeatureTag("nalt")

        /**
         * NLC Kanji forms.
         */
        public val nlck: FontFeatureTag = registeredFontFeatureTag("nlck")

        /**
         * Nukta forms.
         */
        public val nukt: FontFeatureTag = registeredFontFeatureTag("nukt")

        /**
         * Numerators.
         */
        public val numr: FontFeatureTag = registeredFontFeatureTag("numr")

        /**
         * Oldstyle figures.
         */
        public val onum: FontFeatureTag = registeredFontFeatureTag("onum")

        /**
         * Optical bounds.
         */
        public val opbd: FontFeatureTag = registeredFontFeatureTag("opbd")

        /**
         * Ordinals.
         */
        public val ordn: FontFeatureTag = registeredFontFeatureTag("ordn")

        /**
         * Ornaments.
         */
        public val ornm: FontFeatureTag = registeredFontFeatureTag("ornm")

        /**
         * Proportional alternate widths.
         */
        public val palt: FontFeatureTag = registeredFontFeatureTag("palt")

        /**
         * Petite capitals.
         */
        public val pcap: FontFeatureTag = registeredFontFeatureTag("pcap")

        /**
         * Proportional Kana forms.
         */
        public val pkna: FontFeatureTag = registeredFontFeatureTag("pkna")

        /**
         * Proportional figures.
         */
        public val pnum: FontFeatureTag = registeredFontFeatureTag("pnum")

        /**
         * Pre-base forms.
         */
        public val pref: FontFeatureTag = registeredFontFeatureTag("pref")

        /**
         * Pre-base substitutions.
         */
        public val pres: FontFeatureTag = registeredFontFeatureTag("pres")

        /**
         * Post-base forms.
         */
        public val pstf: FontFeatureTag = registeredFontFeatureTag("pstf")

        /**
         * Post-base substitutions.
         */
        public val psts: FontFeatureTag = registeredFontFeatureTag("psts")

        /**
         * Proportional Widths.
         */
        public val pwid: FontFeatureTag = registeredFontFeatureTag("pwid")

        /**
         * Quarter widths.
         */
        public val qwid: FontFeatureTag = registeredFontFeatureTag("qwid")

        /**
         * Randomize.
         */
        public val rand: FontFeatureTag = registeredFontFeatureTag("rand")

        /**
         * Required contextual alternates.
         */
        public val rclt: FontFeatureTag = registeredFontFeatureTag("rclt")

        /**
         * Rakar forms.
         */
        public val rkrf: FontFeatureTag = registeredFontFeatureTag("rkrf")

        /**
         * Required ligatures.
         */
        public val rlig: FontFeatureTag = registeredFontFeatureTag("rlig")

        /**
         * Reph form.
         */
        public val rphf: FontFeatureTag = registeredFontFeatureTag("rphf")

        /**
         * Right bounds.
         */
        public val rtbd: FontFeatureTag = registeredFontFeatureTag("rtbd")

        /**
         * Right-to-left alternates.
         */
        public val rtla: FontFeatureTag = registeredFontFeatureTag("rtla")

        /**
         * Right-to-left mirrored forms.
         */
        public val rtlm: FontFeatureTag = registeredFontFeatureTag("rtlm")

        /**
         * Ruby notation forms.
         */
        public val ruby: FontFeatureTag = registeredFontFeatureTag("ruby")

        /**
         * Required variation alternates.
         */
        public val rvrn: FontFeatureTag = registeredFontFeatureTag("rvrn")

        /**
         * Stylistic alternates.
         */
        public val salt: FontFeatureTag = registeredFontFeatureTag("salt")

        /**
         * Scientific inferiors.
         */
        public val sinf: FontFeatureTag = registeredFontFeatureTag("sinf")

        /**
         * Optical size.
         */
        public val size: FontFeatureTag = registeredFontFeatureTag("size")

        /**
         * Small capitals.
         */
        public val smcp: FontFeatureTag = registeredFontFeatureTag("smcp")

        /**
         * Simplified forms.
         */
        public val smpl: FontFeatureTag = registeredFontFeatureTag("smpl")

        /**
         * Stylistic set 1.
         */
        public val ss01: FontFeatureTag = registeredFontFeatureTag("ss01")

        /**
         * Stylistic set 2.
         */
        public val ss02: FontFeatureTag = registeredFontFeatureTag("ss02")

        /**
         * Stylistic set 3.
         */
        public val ss03: FontFeatureTag = registeredFontFeatureTag("ss03")

        /**
         * Stylistic set 4.
         */
        public val ss04: FontFeatureTag = registeredFontFeatureTag("ss04")

        /**
         * Stylistic set 5.
         */
        public val ss05: FontFeatureTag = registeredFontFeatureTag("ss05")

        /**
         * Stylistic set 6.
         */
        public val ss06: FontFeatureTag = registeredFontFeatureTag("ss06")

        /**
         * Stylistic set 7.
         */
        public val ss07: FontFeatureTag = registeredFontFeatureTag("ss07")

        /**
         * Stylistic set 8.
         */
        public val ss08: FontFeatureTag = registeredFontFeatureTag("ss08")

        /**
         * Stylistic set 9.
         */
        public val ss09: FontFeatureTag = registeredFontFeatureTag("ss09")

        /**
         * Stylistic set 10.
         */
        public val ss10: FontFeatureTag = registeredFontFeatureTag("ss10")

        /**
         * Stylistic set 11.
         */
        public val ss11: FontFeatureTag = registeredFontFeatureTag("ss11")

        /**
         * Stylistic set 12.
         */
        public val ss12: FontFeatureTag = registeredFontFeatureTag("ss12")

        /**
         * Stylistic set 13.
         */
        public val ss13: FontFeatureTag = registeredFontFeatureTag("ss13")

        /**
         * Stylistic set 14.
         */
        public val ss14: FontFeatureTag = registeredFontFeatureTag("ss14")

        /**
         * Stylistic set 15.
         */
        public val ss15: FontFeatureTag = registeredFontFeatureTag("ss15")

        /**
         * Stylistic set 16.
         */
        public val ss16: FontFeatureTag = registeredFontFeatureTag("ss16")

        /**
         * Stylistic set 17.
         */
        public val ss17: FontFeatureTag = registeredFontFeatureTag("ss17")

        /**
         * Stylistic set 18.
         */
        public val ss18: FontFeatureTag = registeredFontFeatureTag("ss18")

        /**
         * Stylistic set 19.
         */
        public val ss19: FontFeatureTag = registeredFontFeatureTag("ss19")

        /**
         * Stylistic set 20.
         */
        public val ss20: FontFeatureTag = registeredFontFeatureTag("ss20")

        /**
         * Math script style alternates.
         */
        public val ssty: FontFeatureTag = registeredFontFeatureTag("ssty")

        /**
         * Stretching glyph decomposition.
         */
        public val stch: FontFeatureTag = registeredFontFeatureTag("stch")

        /**
         * Subscript.
         */
        public val subs: FontFeatureTag = registeredFontFeatureTag("subs")

        /**
         * Superscript.
         */
        public val sups: FontFeatureTag = registeredFontFeatureTag("sups")

        /**
         * Swash.
         */
        public val swsh: FontFeatureTag = registeredFontFeatureTag("swsh")

        /**
         * Titling.
         */
        public val titl: FontFeatureTag = registeredFontFeatureTag("titl")

        /**
         * Trailing Jamo forms.
         */
        public val tjmo: FontFeatureTag = registeredFontFeatureTag("tjmo")

        /**
         * Traditional name forms.
         */
        public val tnam: FontFeatureTag = registeredFontFeatureTag("tnam")

        /**
         * Tabular figures.
         */
        public val tnum: FontFeatureTag = registeredFontFeatureTag("tnum")

        /**
         * Traditional forms.
         */
        public val trad: FontFeatureTag = registeredFontFeatureTag("trad")

        /**
         * Third widths.
         */
        public val twid: FontFeatureTag = registeredFontFeatureTag("twid")

        /**
         * Unicase.
         */
        public val unic: FontFeatureTag = registeredFontFeatureTag("unic")

        /**
         * Alternate vertical metrics.
         */
        public val valt: FontFeatureTag = registeredFontFeatureTag("valt")

        /**
         * Vattu variants.
         */
        public val vatu: FontFeatureTag = registeredFontFeatureTag("vatu")

        /**
         * Vertical contextual half-width spacing.
         */
        public val vchw: FontFeatureTag = registeredFontFeatureTag("vchw")

        /**
         * Vertical writing.
         */
        public val vert: FontFeatureTag = registeredFontFeatureTag("vert")

        /**
         * Alternate vertical half metrics.
         */
        public val vhal: FontFeatureTag = registeredFontFeatureTag("vhal")

        /**
         * Vowel Jamo forms.
         */
        public val vjmo: FontFeatureTag = registeredFontFeatureTag("vjmo")

        /**
         * Vertical Kana forms.
         */
        public val vkna: FontFeatureTag = registeredFontFeatureTag("vkna")

        /**
         * Vertical kerning.
         */
        public val vkrn: FontFeatureTag = registeredFontFeatureTag("vkrn")

        /**
         * Proportional alternate vertical metrics.
         */
        public val vpal: FontFeatureTag = registeredFontFeatureTag("vpal")

        /**
         * Vertical alternates and rotation.
         */
        public val vrt2: FontFeatureTag = registeredFontFeatureTag("vrt2")

        /**
         * Vertical alternates for rotation.
         */
        public val vrtr: FontFeatureTag = registeredFontFeatureTag("vrtr")

        /**
         * Slashed zero.
         */
        public val zero: FontFeatureTag = registeredFontFeatureTag("zero")
    }
}
