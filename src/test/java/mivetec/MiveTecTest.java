/*
 * Tests the MiveTec readers and main by parsing the JSON strings they return with Gson and
 * comparing them with hand-built maps. Results are compared as sets of maps, so the order of
 * records never matters, and byName indexes records by their "name" field for per-field checks.
 * Most tests use the e1.owl ontology, and some repeat a check against the complement ontology.
 */
package mivetec;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;

public class MiveTecTest {

    static final String ONTO = "e1.owl";
    static final String NS = "http://example.org/e1#";
    static final String COMPLEMENT = "src/test/resources/complement.owl";// klašu papildinājumi (complementOf)
    static final String CNS = "http://example.org/c#";

    // JSON masīvs kā kopa, jo secība ir HashSet secība
    static Set<Map<String, Object>> parse(String json) {
        // Nested JSON arrays come back as Lists, and List.equals compares elements, so
        // expectations built with Arrays.asList match them; duplicate records collapse in the set.
        List<Map<String, Object>> list = new Gson().fromJson(json, new TypeToken<List<Map<String, Object>>>(){}.getType());
        return new HashSet<>(list);
    }

    /**
     * Arguments alternate key, value: map("URI", u, "name", n) gives two entries; an odd count
     * such as map("a", 1, "b") fails on kv[3], and a non-String key throws ClassCastException.
     */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static Map<String, Map<String, Object>> byName(String json) {
        Map<String, Map<String, Object>> m = new HashMap<>();
        for (Map<String, Object> e : parse(json)) {
            // Records sharing a name overwrite each other in set iteration order, and a record
            // without "name" lands under the null key.
            m.put((String) e.get("name"), e);
        }
        return m;
    }

    @Test
    public void readClassListsEveryClass() throws Exception {
        Set<Map<String, Object>> expected = new HashSet<>(Arrays.asList(
                map("URI", NS + "Person", "name", "Person", "namespace", NS),
                map("URI", NS + "Student", "name", "Student", "namespace", NS),
                map("URI", NS + "Course", "name", "Course", "namespace", NS)));
        // Set equality means exactly these three classes, with nothing extra.
        assertEquals(expected, parse(MiveTec.readClass(ONTO)));
    }

    @Test
    public void readAttributeGivesTypeAndDomain() throws Exception {
        Map<String, Map<String, Object>> attrs = byName(MiveTec.readAttribute(ONTO));
        assertEquals(new HashSet<>(Arrays.asList("name", "age", "note", "grade")), attrs.keySet());
        assertEquals(map("URI", NS + "name", "name", "name", "namespace", NS, "type", "XSD_STRING",
                "domain", Arrays.asList(NS + "Person")), attrs.get("name"));
        assertEquals("XSD_INT", attrs.get("age").get("type"));
        // An attribute without a domain is expected to carry an empty list rather than omit the
        // key.
        assertEquals(Arrays.asList(), attrs.get("age").get("domain"));
        assertEquals(Arrays.asList(), byName(MiveTec.readAttribute(COMPLEMENT)).get("name").get("domain"));
    }

    @Test
    public void readAttributeFallsBackToString() throws Exception {
        Map<String, Map<String, Object>> attrs = byName(MiveTec.readAttribute(ONTO));
        assertEquals("XSD_STRING", attrs.get("note").get("type"));// nav range
        assertEquals("XSD_STRING", attrs.get("grade").get("type"));// datatips nav iebūvēts
    }

    @Test
    public void readAssocGivesRangeAndDomain() throws Exception {
        Set<Map<String, Object>> expected = new HashSet<>(Arrays.asList(
                map("URI", NS + "attends", "name", "attends", "namespace", NS,
                        "range", Arrays.asList(NS + "Course"), "domain", Arrays.asList(NS + "Student"))));
        assertEquals(expected, parse(MiveTec.readAssoc(ONTO)));
        // Only the record for "skips" is checked here, so other properties in the complement file
        // are not constrained.
        Map<String, Object> skips = byName(MiveTec.readAssoc(COMPLEMENT)).get("skips");
        assertEquals(Arrays.asList(), skips.get("range"));
        assertEquals(Arrays.asList(), skips.get("domain"));
    }

    @Test
    public void readSubClassListsSuperClasses() throws Exception {
        Set<Map<String, Object>> expected = new HashSet<>(Arrays.asList(
                map("URI", NS + "Person", "subClass", Arrays.asList(NS + "Student"))));
        assertEquals(expected, parse(MiveTec.readSubClass(ONTO)));
        // The complement file must yield only the Person to Student link.
        assertEquals(new HashSet<>(Arrays.asList(map("URI", CNS + "Person", "subClass", Arrays.asList(CNS + "Student")))),
                parse(MiveTec.readSubClass(COMPLEMENT)));
    }

    @Test
    public void mainPrintsAttributesOfE1() throws Exception {
        // Standard output is swapped for a buffer and restored in finally, so later tests print
        // normally even if main throws.
        PrintStream out = System.out;
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buf, true, "UTF-8"));
        try {
            MiveTec.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        // \R splits on any line break, and the last line is taken as main's JSON result.
        String[] lines = buf.toString("UTF-8").trim().split("\\R");
        assertEquals(parse(MiveTec.readAttribute(ONTO)), parse(lines[lines.length - 1]));
    }
}
