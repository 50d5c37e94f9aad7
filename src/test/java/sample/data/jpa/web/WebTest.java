/*
 * Base for the controller tests: it starts the full application context with a MockMvc client. Its
 * helpers send requests, decode replies as text, parse ids out of creation replies and build
 * questions through the HTTP API itself.
 */
package sample.data.jpa.web;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/** Calls the started application's controllers; the in-memory database is shared, so ids are read from replies. */
@SpringBootTest
@AutoConfigureMockMvc
abstract class WebTest {

    @Autowired
    MockMvc mvc;

    String call(MockHttpServletRequestBuilder request) throws Exception {
        // Requires status 200 and decodes the body as UTF-8 so that accented replies compare
        // correctly.
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getResponse()
                .getContentAsString(StandardCharsets.UTF_8);
    }

    String call(MockHttpServletRequestBuilder request, String key, String value) throws Exception {
        // Sends a one-field JSON object with the value pasted in as is, so callers pass text
        // without double quotes or backslashes.
        return call(request.contentType(MediaType.APPLICATION_JSON).content("{\"" + key + "\":\"" + value + "\"}"));
    }

    static int idOf(String createdReply) {
        // Takes the text after the last space, so "... with id = 12" gives 12, and a reply that
        // does not end in a number throws NumberFormatException.
        return Integer.parseInt(createdReply.substring(createdReply.lastIndexOf(' ') + 1));
    }

    List<String> questionIds() throws Exception {
        String all = call(get("/question/getAll"));
        // Strips the brackets and splits on commas, so "[3,5]" gives ["3", "5"], while "[]" gives
        // a single empty string.
        return Arrays.asList(all.substring(1, all.length() - 1).split(","));
    }

    int createQuestion(String enonce) throws Exception {
        return idOf(call(post("/question/create"), "enonce", enonce));
    }

    int createQuestionWithReponse(String reponse) throws Exception {
        int id = createQuestion("Question de " + reponse);
        // The short-answer kind has to be set before addReponse will accept the answer.
        call(put("/question/setReponseCourte/" + id));
        call(put("/question/addReponse/" + id), "reponse", reponse);
        return id;
    }
}
